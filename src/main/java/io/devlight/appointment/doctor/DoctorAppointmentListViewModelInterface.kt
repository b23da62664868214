/*
 * Declares a view model contract that adds one mutable Boolean LiveData controlling whether the
 * doctor appointment list shows a search button.
 */
package io.devlight.appointment.doctor

import androidx.lifecycle.MutableLiveData

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest

interface DoctorAppointmentListViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {
    val showSearchButtonForDoctorAppointmentsLiveData: MutableLiveData<Boolean>
}
