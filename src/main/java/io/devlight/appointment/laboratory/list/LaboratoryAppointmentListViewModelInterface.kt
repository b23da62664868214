/*
 * Extends the base view model contract with a writable Boolean LiveData that tells observers
 * whether to show the laboratory appointments search button.
 */
package io.devlight.appointment.laboratory.list

import androidx.lifecycle.MutableLiveData

import io.devlight.core.platform.base.BaseViewModelInterface
import io.devlight.core.platform.resource.request.LaunchRequest

interface LaboratoryAppointmentListViewModelInterface<Request : LaunchRequest> : BaseViewModelInterface<Request> {

    val showSearchButtonForLaboratoryAppointmentsLiveData: MutableLiveData<Boolean>

}
