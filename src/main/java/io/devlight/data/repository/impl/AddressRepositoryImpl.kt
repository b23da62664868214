/*
 * Serves addresses from the network source. Each method passes its arguments unchanged to the
 * matching network call and converts the returned network data into repository models through the
 * mapper. The class holds no state of its own, so its methods can be called in any order.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.AddressNetSource
import io.devlight.data.repository.AddressRepository
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.model.address.AddressRepoModel

class AddressRepositoryImpl(
    private val netSource: AddressNetSource,
    private val addressMapper: AddressRepoModelMapper
) : AddressRepository {

    override suspend fun getAddress(
        cityId: Long?,
        search: String?,
        lat: Double?,
        lng: Double?
    ): List<AddressRepoModel> {
        // All four filters are nullable and are forwarded as they are; an empty network list maps
        // to an empty result.
        val models = netSource.getAddress(cityId, search, lat, lng)
        return models.map(addressMapper::mapNetToRepo)
    }

    override suspend fun getSavedAddresses(cityId: Long): List<AddressRepoModel> {
        val models = netSource.getSavedAddresses(cityId)
        return models.map(addressMapper::mapNetToRepo)
    }

    override suspend fun saveAddress(
        cityId: Long,
        address: String,
        entrance: String?,
        floor: String?,
        apartment: String?,
        lat: Double,
        lon: Double
    ): AddressRepoModel {
        // The network call returns the single saved address, and that one model is mapped and
        // returned.
        return addressMapper.mapNetToRepo(
            netSource.saveAddress(
                cityId, address, entrance, floor, apartment, lat, lon
            )
        )
    }
}
