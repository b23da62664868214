/*
 * Copies the creation data's comment into the comment input the first time the watched LiveData
 * emits, then unregisters itself so later emissions do not overwrite the input.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel

class CommentResetObserver(
    private val liveData: LiveData<*>,
    private val viewModel: DoctorAppointmentCreateViewModel,
    private val appointmentData: DoctorAppointmentCreateDataRepoModel
) : Observer<Any> {

    override fun onChanged(ignored: Any) {
        liveData.removeObserver(this)
        viewModel.commentInputLiveData.value = appointmentData.comment
    }
}
