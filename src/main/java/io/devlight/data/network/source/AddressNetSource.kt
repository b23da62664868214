/*
 * Declares suspend operations over address models tied to a city id: listing saved addresses,
 * looking addresses up and saving a new one.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.address.AddressNetModel

interface AddressNetSource {

    suspend fun getSavedAddresses(cityId: Long): List<AddressNetModel>

    /**
     * Every lookup argument is nullable, so callers may pass search text, coordinates, both or
     * neither.
     */
    suspend fun getAddress(
        cityId: Long?,
        search: String?,
        lat: Double?,
        lng: Double?,
    ): List<AddressNetModel>

    suspend fun saveAddress(
        cityId: Long,
        address: String?,
        entrance: String?,
        floor: String?,
        apartment: String?,
        lat: Double,
        lon: Double,
    ): AddressNetModel
}
