/*
 * Converts addresses between the network model and the repository model, copying every field as is
 * except the address string, which each direction rewrites. Reading from the network keeps only
 * the text after the first comma. Writing back keeps a string that is empty or already has text
 * after a comma, and otherwise builds "city, Unnamed Road".
 */
package io.devlight.data.repository.impl.mapper.address

import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.address.AddressRepoModel

class AddressRepoModelMapper : BaseRepoMapper<AddressRepoModel, Any, AddressNetModel>() {
    override fun mapNetToRepo(netModel: AddressNetModel): AddressRepoModel {
        return AddressRepoModel(
            id = netModel.id,
            cityId = netModel.cityId,
            cityFound = netModel.cityFound,
            address = netModel.address?.let {
                // Null stays null; otherwise the trimmed text after the first comma is kept, so
                // "Kyiv, Main St 5" gives "Main St 5", while "Kyiv" or "Kyiv, " gives an empty
                // string.
                if (it.isNotEmpty() && it.contains(",") && it.substringAfter(",").trim().isNotEmpty()) {
                    it.substringAfter(",").trim()
                } else ""
            },
            entrance = netModel.entrance,
            floor = netModel.floor,
            apartment = netModel.apartment,
            lat = netModel.lat,
            lon = netModel.lon,
            city = netModel.city,
            street = netModel.street,
            streetNumber = netModel.streetNumber,
            buildingFound = netModel.buildingFound,
        )
    }

    override fun mapRepoToNet(repoModel: AddressRepoModel): AddressNetModel {
        return AddressNetModel(
            id = repoModel.id,
            cityId = repoModel.cityId,
            city = repoModel.city,
            street = repoModel.street,
            streetNumber = repoModel.streetNumber,
            cityFound = repoModel.cityFound,
            buildingFound = repoModel.buildingFound,
            address = repoModel.address?.let {
                // A string with no text after a comma is treated as a city only: "Kyiv" becomes
                // "Kyiv, Unnamed Road", and "," becomes "Unnamed City, Unnamed Road" because the
                // part before the comma is empty.
                if (it.isEmpty() || (it.contains(",") && it.substringAfter(",").trim().isNotEmpty())) {
                    it
                } else "${it.substringBefore(",").ifEmpty { "Unnamed City" }}, Unnamed Road"
            },
            entrance = repoModel.entrance,
            floor = repoModel.floor,
            apartment = repoModel.apartment,
            lat = repoModel.lat,
            lon = repoModel.lon,
        )
    }
}
