/*
 * Adapts AddressApiService to the AddressNetSource contract for searching addresses, listing saved
 * addresses and saving a new one. Each method hands a block to performRequest from
 * TokenBaseNetSource, which gets the service and token source through the constructor. The block
 * calls service methods unqualified, so the service is its receiver. Saving builds its request
 * body inline with a JsonObjectBuilder lambda instead of a model class.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.AddressApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.source.AddressNetSource

class AddressNetSourceImpl constructor(
    apiService: AddressApiService,
    tokenSource: TokenNetSource
) : TokenBaseNetSource<AddressApiService>(apiService, tokenSource),
    AddressNetSource {

    override suspend fun getAddress(
        cityId: Long?,
        search: String?,
        lat: Double?,
        lng: Double?
    ): List<AddressNetModel> {
        return performRequest {
            getAddresses(cityId, search, lat, lng)
        }
    }

    override suspend fun getSavedAddresses(cityId: Long): List<AddressNetModel> {
        return performRequest {
            // Resolves to the service's getSavedAddresses through the block's receiver, not to
            // this override, so it does not recurse.
            getSavedAddresses(cityId)
        }
    }

    override suspend fun saveAddress(
        cityId: Long,
        address: String?,
        entrance: String?,
        floor: String?,
        apartment: String?,
        lat: Double,
        lon: Double
    ): AddressNetModel {
        return performRequest {
            saveAddress(
                jsonBody = {
                    to("city_id", cityId)
                    to("address", address)
                    to("entrance", entrance)
                    to("floor", floor)
                    to("apartment", apartment)
                    to("lat", lat)
                    to("lon", lon)
                }
            )
        }
    }


}
