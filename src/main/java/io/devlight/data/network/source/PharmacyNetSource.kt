/*
 * Declares one suspend pharmacy search for a city and cart; isPriceSorting is also required, while
 * search, distance sorting, coordinates, paging and availability are nullable.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.pharmacy.PharmacyNetModel

interface PharmacyNetSource {
    suspend fun getPharmacies(
        cityId: Long,
        cartId: Long,
        search: String?,
        isPriceSorting: Boolean,
        isDistanceSorting: Boolean?,
        lat: Double?,
        lng: Double?,
        page: Int?,
        perPage: Int?,
        isOnlyAvailable: Boolean?,
    ): List<PharmacyNetModel>
}
