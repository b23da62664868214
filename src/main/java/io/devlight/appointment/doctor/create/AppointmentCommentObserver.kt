/*
 * Copies an appointment model's comment into the view model's comment input the first time the
 * watched LiveData emits, then detaches itself.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel

class AppointmentCommentObserver(
    private val liveData: LiveData<*>,
    private val viewModel: DoctorAppointmentCreateViewModel,
    private val appointmentModel: DoctorAppointmentModel
) : Observer<Any> {

    override fun onChanged(ignored: Any) {
        // Removed first so the comment is copied only once.
        liveData.removeObserver(this)
        viewModel.commentInputLiveData.value = appointmentModel.comment
    }
}
