/*
 * Declares a suspend search of pharmacies for a city and cart, with optional text, sorting,
 * location and paging. isPriceSorting is required and isOnlyAvailable defaults to false.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.pharmacy.PharmacyRepoModel

interface PharmacyRepository {
    suspend fun getPharmacies(
        cityId: Long,
        cartId: Long,
        search: String? = null,
        isPriceSorting: Boolean,
        isDistanceSorting: Boolean? = null,
        lat: Double? = null,
        lng: Double? = null,
        page: Int? = null,
        perPage: Int? = null,
        isOnlyAvailable: Boolean? = false
    ): List<PharmacyRepoModel>
}
