/*
 * Mirrors every set or posted search-length value into the view model's minSearchCharactersCount
 * before updating the LiveData itself.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import androidx.lifecycle.MutableLiveData

private class MinSearchCharactersCountLiveData(private val model: SelectDateAddressViewModel, default: Int)
    : MutableLiveData<Int>(default) {

    override fun setValue(value: Int) {
        model.minSearchCharactersCount = value
        super.setValue(value)
    }

    /**
     * The model field changes at once on the calling thread, while observers get the posted value
     * later on the main thread.
     */
    override fun postValue(value: Int) {
        model.minSearchCharactersCount = value
        super.postValue(value)
    }
}
