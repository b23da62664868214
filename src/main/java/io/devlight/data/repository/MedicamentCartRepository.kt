/*
 * Declares cart operations keyed by city and cart id, a Flow of cart changes, and reading or
 * clearing the local cart id.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import kotlinx.coroutines.flow.Flow

interface MedicamentCartRepository {
    fun observeCartChange(): Flow<MedicamentCartRepoModel?>
    /**
     * Here cityId and cartId are nullable, unlike in the update methods.
     */
    suspend fun getCart(cityId: Long?, cartId: Long?): MedicamentCartRepoModel?
    suspend fun getLastOrderedCart(cityId: Long): MedicamentCartRepoModel?
    suspend fun addMedicamentToCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long,
        quantity: Int?
    ): MedicamentCartRepoModel?

    suspend fun updateMedicamentCountToCart(cityId: Long, cartId: Long, drugId: Long, quantity: Int): MedicamentRepoModel
    /**
     * Unlike updateMedicamentCountToCart, which returns only the updated medicament, this variant
     * returns the whole cart, which may be null.
     */
    suspend fun updateMedicamentCountToCartAndGetCart(cityId: Long, cartId: Long, drugId: Long, quantity: Int): MedicamentCartRepoModel?
    suspend fun removeCart(cityId: Long, cartId: Long?, drugId: Long?): MedicamentCartRepoModel?
    suspend fun getCartId(): Long?
    suspend fun clearLocalCart()
}
