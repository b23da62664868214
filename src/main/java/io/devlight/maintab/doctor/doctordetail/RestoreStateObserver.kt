package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.telemed.DoctorSlotModel

/**
 * Observes the given LiveData until it emits its first non-null doctor slot or doctor detail, then
 * removes itself. For a doctor detail the given view model refreshes its suggested doctors once.
 */
class RestoreStateObserver(
    val observeNotNullOnce: LiveData<Any?>,
    private val viewModel: DoctorDetailViewModel? = null
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Null emissions are ignored, so the observer stays attached until a value arrives.
        if (t != null) {
            observeNotNullOnce.removeObserver(this) // make sure observer of restoreState is triggered just once
            if (viewModel != null) {
                with(viewModel) {
                    (t as DoctorDetailModel)
                    refreshSuggestedDoctorsForDate()
                }
            } else {
                // The first non-null value must be a DoctorSlotModel, or this cast throws.
                val restoredDoctorSlot = t as DoctorSlotModel
            }
        }
    }
}
