/*
 * Reads, observes or clears the medicament cart, which is treated as a single row; inserts come
 * from BaseDao.
 */
package io.devlight.data.database.impl.dao.medicament

import androidx.room.Dao
import androidx.room.Query
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.cart.MedicamentCartDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface MedicamentCartDao : BaseDao<MedicamentCartDbModel> {
    /**
     * Returns null when no cart row exists.
     */
    @Query("SELECT * FROM medicament_cart LIMIT 1")
    suspend fun getCart(): MedicamentCartDbModel?

    @Query("DELETE FROM medicament_cart")
    suspend fun deleteCart()

    @Query("SELECT * FROM medicament_cart LIMIT 1")
    fun observe(): Flow<MedicamentCartDbModel?>
}
