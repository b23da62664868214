/*
 * Sets the promo code activated state from the creation data's applied flag on the watched
 * LiveData's first emission, then removes itself so this happens only once.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel

class PromoCodeActivatedObserver(
    private val liveData: LiveData<*>,
    private val viewModel: DoctorAppointmentCreateViewModel,
    private val appointmentData: DoctorAppointmentCreateDataRepoModel
) : Observer<Any> {

    override fun onChanged(ignored: Any) {
        liveData.removeObserver(this)
        viewModel.value(viewModel.isPromoCodeActivatedLiveData, appointmentData.isPromoCodeApplied)
    }
}
