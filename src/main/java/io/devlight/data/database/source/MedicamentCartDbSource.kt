/*
 * Persists one nullable medicament cart and offers updates to a single medicament, whole-cart
 * writes, deletion and a change Flow.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.cart.MedicamentCartDbModel
import io.devlight.data.database.model.cart.MedicamentDbModel
import kotlinx.coroutines.flow.Flow

interface MedicamentCartDbSource {
    /**
     * Nullable, so callers must handle the case where no cart is stored.
     */
    suspend fun getCart(): MedicamentCartDbModel?

    suspend fun updateMedicament(medicamentDbModel: MedicamentDbModel)

    suspend fun insertOrReplace(medicamentCartDbModel: MedicamentCartDbModel)

    suspend fun deleteCart()

    /**
     * Emits nullable values, so observers may receive a missing cart.
     */
    fun observeCartChanges(): Flow<MedicamentCartDbModel?>
}
