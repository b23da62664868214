/*
 * Wires a mediator to hold the selected time slot. Direct slot choices pass straight through,
 * while a service change re-checks the current choice against the new service's slots.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.platform.extension.distinctNotNullValues
import io.devlight.model.TimeSlotModel

internal class DoctorAppointmentCreateViewModelTimeSlotSources(
    private val viewModel: DoctorAppointmentCreateViewModel,
) : (MediatorLiveData<TimeSlotModel?>) -> Unit {

    override fun invoke(mediatorLiveData: MediatorLiveData<TimeSlotModel?>) {
        mediatorLiveData.addSource(viewModel.innerTimeSlotLiveData) {
            mediatorLiveData.value = it
        }

        // Keeps the selected time slot only while the selected service still has a slot with the same hours
        mediatorLiveData.addSource(viewModel.serviceLiveData.distinctNotNullValues()) {
            // Slots match by start and end hours only. For example, a 10–11 slot survives if the
            // new service lists any 10–11 slot; otherwise the result is null.
            val newTimeSlot = viewModel.innerTimeSlotLiveData.value
                ?.takeIf { innerTimeSlot ->
                    viewModel.serviceLiveData.value?.timeSlots?.find {
                        it.startHour == innerTimeSlot.startHour && it.endHour == innerTimeSlot.endHour
                    } != null
                }

            if (newTimeSlot != mediatorLiveData.value) {
                mediatorLiveData.value = newTimeSlot
            }
        }
    }
}
