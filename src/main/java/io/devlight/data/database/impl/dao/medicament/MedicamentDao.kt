/*
 * Looks up the medicaments linked to a cart through their cart_id column.
 */
package io.devlight.data.database.impl.dao.medicament

import androidx.room.Dao
import androidx.room.Query
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.cart.MedicamentDbModel

@Dao
interface MedicamentDao : BaseDao<MedicamentDbModel> {
    @Query("SELECT * FROM medicaments WHERE cart_id = :cartId")
    suspend fun getByCartId(cartId: Long): List<MedicamentDbModel>
}
