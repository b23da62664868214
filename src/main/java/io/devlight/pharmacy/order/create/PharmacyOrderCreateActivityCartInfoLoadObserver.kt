/*
 * Runs once: on the first non-null value it detaches itself from the given LiveData, casts the
 * value to the order-create model and starts a medicament cart info load from it.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel

class PharmacyOrderCreateActivityCartInfoLoadObserver(
    private val liveData: LiveData<PharmacyOrderCreateDataModel?>,
    private val viewModel: PharmacyOrderCreateViewModel
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        t?.let {
            liveData.removeObserver(this)
            val model = t as PharmacyOrderCreateDataModel
            // Without a pharmacy id nothing is loaded, yet the observer is already removed.
            model.pharmacyId?.let {
                viewModel.loadMedicamentCartInfo(model.cartId.toInt(), model.cityId.toInt(), it.toInt())
            }
        }
    }

}
