/*
 * Converts addresses between the domain AddressModel and the repository AddressRepoModel by
 * copying thirteen fields one to one in each direction. No direction adds defaults, validates or
 * reformats anything, so mapFrom(mapTo(x)) rebuilds an AddressModel whose thirteen copied fields
 * equal those of x.
 */
package io.devlight.core.platform.mapper.address

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.model.address.AddressModel

class AddressModelMapper : BaseMapper<AddressRepoModel, AddressModel>() {

    /**
     * Domain-to-repository direction. A field added to both models has to be listed here and in
     * mapFrom to survive a round trip.
     */
    override fun mapTo(model: AddressModel): AddressRepoModel = AddressRepoModel(
        id = model.id,
        cityId = model.cityId,
        address = model.address,
        entrance = model.entrance,
        floor = model.floor,
        apartment = model.apartment,
        lat = model.lat,
        lon = model.lon,
        cityFound = model.cityFound,
        buildingFound = model.buildingFound,
        city = model.city,
        street = model.street,
        streetNumber = model.streetNumber
    )

    override fun mapFrom(model: AddressRepoModel): AddressModel = AddressModel(
        id = model.id,
        cityId = model.cityId,
        address = model.address,
        entrance = model.entrance,
        floor = model.floor,
        apartment = model.apartment,
        lat = model.lat,
        lon = model.lon,
        cityFound = model.cityFound,
        buildingFound = model.buildingFound,
        city = model.city,
        street = model.street,
        streetNumber = model.streetNumber
    )
}
