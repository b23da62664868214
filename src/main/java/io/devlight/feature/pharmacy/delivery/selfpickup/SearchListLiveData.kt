/*
 * Merges two view-model address lists into one: whenever either source emits, it shows the stub
 * list while the debounced query is null or empty, and the search results otherwise.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.lifecycle.MediatorLiveData

class SearchListLiveData(
    private val viewModel: SelfPickupDeliveryViewModel
) : MediatorLiveData<List<SearchAddressModel>>() {

    init {
        addSource(viewModel.stubAddressListResultLiveData) { invalidateAddressList() }
        addSource(viewModel.searchAddressQueryLiveData) { invalidateAddressList() }
    }

    private fun invalidateAddressList() {
        val list = if (viewModel.debounceSearchQueryLiveData.value.isNullOrEmpty()) {
            viewModel.stubAddressListResultLiveData.value
        } else {
            viewModel.searchAddressQueryLiveData.value
        }
        // A missing list becomes empty, and the equality check skips setting an equal list, so
        // observers are not notified again for the same content.
        val newValue = list ?: emptyList()
        if (newValue != value) {
            value = newValue
        }
    }

}
