/*
 * Looks up addresses for a city by text or coordinates, lists saved addresses per city, and saves
 * a new address as suspend calls that return repository models.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.address.AddressRepoModel

interface AddressRepository {

    suspend fun getAddress(
        cityId: Long?,
        search: String? = null,
        lat: Double? = null,
        lng: Double? = null,
    ): List<AddressRepoModel>

    suspend fun getSavedAddresses(cityId: Long): List<AddressRepoModel>

    /**
     * Entrance, floor and apartment are optional, but both coordinates are required and the saved
     * model is returned.
     */
    suspend fun saveAddress(
        cityId: Long,
        address: String,
        entrance: String? = null,
        floor: String? = null,
        apartment: String? = null,
        lat: Double,
        lon: Double
    ): AddressRepoModel

}
