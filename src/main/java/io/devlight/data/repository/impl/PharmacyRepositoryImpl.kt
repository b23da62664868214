/*
 * Pharmacy repository that passes a list query, with its city, cart, search, sorting, location,
 * paging and availability filters, to the network source. Each returned item is then mapped to a
 * repository model.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.PharmacyNetSource
import io.devlight.data.repository.PharmacyRepository
import io.devlight.data.repository.impl.mapper.pharmacy.PharmacyRepoModelMapper
import io.devlight.data.repository.model.pharmacy.PharmacyRepoModel

internal class PharmacyRepositoryImpl(
    private val netSource: PharmacyNetSource,
    private val mapper: PharmacyRepoModelMapper
) : PharmacyRepository {

    /**
     * The arguments are passed by position, so they must match the net source's parameter order.
     * Because cityId and cartId are both Long, and lat and lng are both Double?, swapping either
     * pair would still compile.
     */
    override suspend fun getPharmacies(
        cityId: Long,
        cartId: Long,
        search: String?,
        isPriceSorting: Boolean,
        isDistanceSorting: Boolean?,
        lat: Double?,
        lng: Double?,
        page: Int?,
        perPage: Int?,
        isOnlyAvailable: Boolean?
    ): List<PharmacyRepoModel> =
        netSource.getPharmacies(
            cityId,
            cartId,
            search,
            isPriceSorting,
            isDistanceSorting,
            lat,
            lng,
            page,
            perPage,
            isOnlyAvailable
        )
            .map { mapper.mapNetToRepo(it) }
}
