/*
 * Searches addresses by city, optional text and coordinates, then posts the mapped results as
 * query-type entries to searchAddressQueryLiveData. When isUpdateLocation is set, the first
 * result's coordinates also become the user location. Both updates use postValue, so this can run
 * off the main thread.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import com.google.android.libraries.maps.model.LatLng

internal suspend fun SelfPickupDeliveryViewModel.searchAddressAndPost(
    cityId: Long,
    query: String?,
    lat: Double?,
    lng: Double?,
    isUpdateLocation: Boolean
) {
    val addresses = addressModelMapper.mapFrom(
        addressRepository.getAddress(
            cityId = cityId,
            search = query,
            lat = lat,
            lng = lng
        )
    )

    searchAddressQueryLiveData.postValue(addresses.map {
        SearchAddressModel(
            cityId = it.cityId,
            address = it.address,
            entrance = it.entrance,
            floor = it.floor,
            apartment = it.apartment,
            lat = it.lat,
            lon = it.lon,
            type = SearchListType.QUERY,
            cityFound = it.cityFound,
            city = it.city,
            street = it.street,
            streetNumber = it.streetNumber,
            buildingFound = it.buildingFound
        )
    })

    // The location is posted only if the first address has both lat and lon; otherwise
    // userLocationLiveData keeps its value.
    if (addresses.isNotEmpty() && isUpdateLocation) {
        addresses.first().let { it.lat?.let { lat -> it.lon?.let { lng -> userLocationLiveData.postValue(LatLng(lat, lng)) } } }
    }
}
