/*
 * Implements the medicament cart repository on top of a network source and a local database cache,
 * returning repo models. Most calls follow one path: a network request, then (for cart-changing
 * calls) insertOrReplace of the mapped db model, then net-to-repo mapping, then
 * applyCategoriesToMedicaments with the category dictionary source and mappers. The locally stored
 * cart is the shared state: getCartId reads it, observeCartChange streams it and clearLocalCart
 * deletes it. updateMedicamentCountToCartAndGetCart relies on getCart to refresh that state after
 * its update.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.MedicamentCartDbSource
import io.devlight.data.network.source.MedicamentCartNetSource
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentCartRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MedicamentCartRepositoryImpl(
    private val medicamentCartDbSource: MedicamentCartDbSource,
    private val medicamentCartNetSource: MedicamentCartNetSource,
    private val medicamentCategoryDbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    private val medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
    private val medicamentCartRepoModelMapper: MedicamentCartRepoModelMapper
) : MedicamentCartRepository {

    /**
     * Reads only the locally stored cart, with no network call; returns null when no cart is
     * stored.
     */
    override suspend fun getCartId(): Long? =
        medicamentCartDbSource.getCart()?.id

    /**
     * Unlike getCart, the fetched cart is never written to the database, so the stored cart and
     * observeCartChange subscribers are left unchanged.
     */
    override suspend fun getLastOrderedCart(cityId: Long) =
        medicamentCartNetSource
            .getLastOrderedCart(cityId)
            .let { medicamentCartRepoModelMapper.mapNetToRepo(it) }
            .applyCategoriesToMedicaments(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )

    /**
     * The database write sits in also, so the chain still carries the network model into
     * mapNetToRepo; the write finishes before the mapped result is returned.
     */
    override suspend fun getCart(cityId: Long?, cartId: Long?) =
        medicamentCartNetSource
            .getCart(cityId, cartId)
            .also { medicamentCartDbSource.insertOrReplace(medicamentCartRepoModelMapper.mapNetToDb(it)) }
            .let { medicamentCartRepoModelMapper.mapNetToRepo(it) }
            .applyCategoriesToMedicaments(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )

    override suspend fun addMedicamentToCart(
        cityId: Long,
        cartId: Long?,
        drugId: Long,
        quantity: Int?
    ) =
        medicamentCartNetSource
            .addMedicamentToCart(cityId, cartId, drugId, quantity)
            .also { medicamentCartDbSource.insertOrReplace(medicamentCartRepoModelMapper.mapNetToDb(it)) }
            .let { medicamentCartRepoModelMapper.mapNetToRepo(it) }
            .applyCategoriesToMedicaments(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )

    /**
     * Returns a single medicament, not a cart: only that medicament row is updated locally through
     * updateMedicament, and the category step is the single-item applyCategoryToMedicament.
     */
    override suspend fun updateMedicamentCountToCart(
        cityId: Long,
        cartId: Long,
        drugId: Long,
        quantity: Int
    ) =
        medicamentCartNetSource
            .updateMedicamentCountToCart(cityId, cartId, drugId, quantity)
            .also { medicamentCartDbSource.updateMedicament(medicamentRepoModelMapper.mapNetToDb(it)) }
            .let { medicamentRepoModelMapper.mapNetToRepo(it) }
            .applyCategoryToMedicament(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )


    override suspend fun updateMedicamentCountToCartAndGetCart(
        cityId: Long,
        cartId: Long,
        drugId: Long,
        quantity: Int
    ): MedicamentCartRepoModel {
        // The network result is discarded; getCart then makes a second request for the whole cart
        // and stores it locally.
        medicamentCartNetSource.updateMedicamentCountToCart(cityId, cartId, drugId, quantity)
        return getCart(cityId, cartId)
    }

    /**
     * Nullable cartId and drugId are passed unchanged to the network source; the returned cart
     * replaces the local one as in getCart.
     */
    override suspend fun removeCart(cityId: Long, cartId: Long?, drugId: Long?) =
        medicamentCartNetSource
            .removeCart(cityId, cartId, drugId)
            .also { medicamentCartDbSource.insertOrReplace(medicamentCartRepoModelMapper.mapNetToDb(it)) }
            .let { medicamentCartRepoModelMapper.mapNetToRepo(it) }
            .applyCategoriesToMedicaments(
                medicamentCategoryDbSource,
                medicamentCategoryRepoModelMapper,
                medicamentRepoModelMapper
            )

    /**
     * A null emission, as when no cart is stored, stays null instead of being mapped.
     */
    override fun observeCartChange() =
        medicamentCartDbSource.observeCartChanges().map { it?.let { model -> medicamentCartRepoModelMapper.mapDbToRepo(model) } }

    override suspend fun clearLocalCart() {
        // Deletes only the local copy; no network call is made.
        medicamentCartDbSource.deleteCart()
    }
}
