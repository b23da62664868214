/*
 * Fetches a city's pharmacy list over the network by handing every filter, sort and paging
 * argument unchanged to the API service, with the call run inside the base class's performRequest
 * wrapper.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.PharmacyApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.pharmacy.PharmacyNetModel
import io.devlight.data.network.source.PharmacyNetSource

internal class PharmacyNetSourceImpl(
    private val apiService: PharmacyApiService
) : BaseNetSource<PharmacyApiService>(apiService), PharmacyNetSource {
    /**
     * Nullable options are passed on as null rather than given defaults here, while isPriceSorting
     * is always required.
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
    ): List<PharmacyNetModel> {
        return performRequest {
            // Arguments are passed by position, so their order must match the service method's
            // parameter order.
            apiService.getPharmaciesByCityId(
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
        }
    }
}
