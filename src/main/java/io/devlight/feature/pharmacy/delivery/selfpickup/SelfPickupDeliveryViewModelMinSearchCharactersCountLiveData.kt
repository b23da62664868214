/*
 * Keeps the view model's minSearchCharactersCount field equal to each value set or posted through
 * this LiveData.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.lifecycle.MutableLiveData

class SelfPickupDeliveryViewModelMinSearchCharactersCountLiveData(
    private val viewModel: SelfPickupDeliveryViewModel,
    value: Int
) : MutableLiveData<Int>(value) {

    /**
     * The field changes at once, while observers see the posted value only after the main thread
     * dispatches it.
     */
    override fun postValue(value: Int) {
        viewModel.minSearchCharactersCount = value
        super.postValue(value)
    }

    override fun setValue(value: Int) {
        viewModel.minSearchCharactersCount = value
        super.setValue(value)
    }
}
