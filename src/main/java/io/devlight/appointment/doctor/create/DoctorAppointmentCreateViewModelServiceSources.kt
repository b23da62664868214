/*
 * Wires a mediator to hold the view model's chosen service only while the current clinic offers
 * it. The raw service choice and the clinic feed both run the same check, and a clinic change
 * clears the chosen time slot first.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.extension.distinctNotNullValues
import io.devlight.model.doctor.DoctorClinicServiceModel

internal class DoctorAppointmentCreateViewModelServiceSources(
    private val viewModel: DoctorAppointmentCreateViewModel,
) : (MediatorLiveData<DoctorClinicServiceModel?>) -> Unit {

    override fun invoke(
        mediatorLiveData: MediatorLiveData<DoctorClinicServiceModel?>,
    ) {
        mediatorLiveData.addSource(viewModel.innerServiceLiveData) {
            mediatorLiveData.invalidateService()
        }
        mediatorLiveData.addSource(viewModel.clinicLiveData.distinctNotNullValues()) {
            // A slot picked under the previous clinic no longer applies, so it is reset before the
            // service is re-checked.
            viewModel.innerTimeSlotLiveData.value = null
            mediatorLiveData.invalidateService()
        }
    }

    // Keeps the selected service only while the selected clinic still offers it
    private fun MediatorLiveData<DoctorClinicServiceModel?>.invalidateService() {
        val newService = viewModel.innerServiceLiveData.value
        val clinicModel = viewModel.clinicLiveData.value
        val isNewServiceAccepted = clinicModel?.services?.contains(newService).isTrue()
        val acceptedService = if (isNewServiceAccepted) newService else null
        // LiveData notifies observers on every assignment, so an equal value is skipped to avoid
        // redundant updates.
        if (acceptedService != value) value = acceptedService
    }
}
