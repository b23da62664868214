/*
 * Holds the address details a user enters and saves them through AddressRepository. The city id,
 * the initial AddressModel and the save flag come from keyed instance state with defaults. The
 * four MutableLiveData fields hold the typed text, and saveAddress reads their values only at the
 * moment it is called.
 */
package io.devlight.feature.searchaddress.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.SearchAddressDetailLaunchRequest
import io.devlight.data.repository.AddressRepository
import io.devlight.model.address.AddressModel

class SearchAddressDetailViewModel(
    private val addressRepository: AddressRepository,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<SearchAddressDetailLaunchRequest>(connectivityLiveData) {

    /**
     * Falls back to 1 when no value is stored under this key.
     */
    private val cityId: Long by instanceState(
        defaultValue = 1L,
        customKey = "EXTRA_KEY_CITY_ID"
    )

    val innerAddressModel: LiveData<AddressModel> by instanceStateLiveData(
        initialValue = AddressModel(),
        customKey = "EXTRA_KEY_ADDRESS"
    )

    val shouldSaveAddress: Boolean by instanceState(
        defaultValue = false,
        customKey = "EXTRA_KEY_SHOULD_SAVE"
    )

    val selectedAddressLiveData = MutableLiveData<String?>()
    val selectedEntranceLiveData = MutableLiveData<String?>()
    val selectedFloorLiveData = MutableLiveData<String?>()
    val selectedApartmentLiveData = MutableLiveData<String?>()

    fun saveAddress() {
        launchRequest(launchRequest = SearchAddressDetailLaunchRequest) {
            innerAddressModel.value?.also {
                // The model's address, lat and lon only decide whether a save happens; if any is
                // null, nothing is saved and no error is raised.
                if (it.address != null && it.lat != null && it.lon != null) {
                    // The saved address is the typed value in selectedAddressLiveData, not the
                    // model's address. Entrance, floor and apartment may be passed as null.
                    addressRepository.saveAddress(
                        cityId = cityId,
                        address = selectedAddressLiveData.value.getNonNullString(),
                        entrance = selectedEntranceLiveData.value,
                        floor = selectedFloorLiveData.value,
                        apartment = selectedApartmentLiveData.value,
                        lat = it.lat!!,
                        lon = it.lon!!
                    )
                }
            }
        }
    }
}
