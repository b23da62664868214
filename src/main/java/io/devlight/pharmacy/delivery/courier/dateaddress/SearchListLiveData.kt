/*
 * Merges the stub address list and the address search results into one list, choosing between them
 * by the debounced query whenever either source emits.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.lifecycle.MediatorLiveData

private class SearchListLiveData(private val model: SelectDateAddressViewModel)
    : MediatorLiveData<List<SearchAddressModel>>() {

    init {
        addSource(model.stubAddressListResultLiveData) { invalidateAddressList() }
        addSource(model.searchAddressQueryLiveData) { invalidateAddressList() }
    }

    private fun invalidateAddressList() {
        val query = model.debounceSearchQueryLiveData.value
        // A null or empty query shows the stub list, and any other query shows the search results.
        // A missing list becomes empty.
        val list = (if (query.isNullOrEmpty()) {
            model.stubAddressListResultLiveData.value
        } else model.searchAddressQueryLiveData.value)
            ?: emptyList()
        // Skips an equal list, so observers are not notified again when both sources emit the same
        // data.
        if (value != list) value = list
    }
}
