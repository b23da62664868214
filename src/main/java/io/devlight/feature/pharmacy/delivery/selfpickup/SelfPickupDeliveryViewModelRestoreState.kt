/*
 * A String callback that ignores its argument and re-runs the address search with the current
 * debounced query, clearing the results when that query is empty.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

internal class SelfPickupDeliveryViewModelRestoreState(
    private val viewModel: SelfPickupDeliveryViewModel
) : Function1<String, Unit> {

    override fun invoke(value: String) {
        if (viewModel.debounceSearchQueryLiveData.value.isNullOrEmpty()) viewModel.searchAddressQueryLiveData.value = listOf()
        else viewModel.searchAddress(query = viewModel.debounceSearchQueryLiveData.value)
    }
}
