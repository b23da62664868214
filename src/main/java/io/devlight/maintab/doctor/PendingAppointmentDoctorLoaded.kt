/*
 * Turns a loaded doctor detail into the parts of a pending appointment. It finds the stored clinic
 * among the doctor's clinics and that clinic's stored service. It maps the saved time slot through
 * the view model's mapper, then passes all of them with the appointment date to onSuccess.
 */
package io.devlight.maintab.doctor

import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel

import java.util.Date

class PendingAppointmentDoctorLoaded(
    private val appointment: DoctorAppointmentCreateDataRepoModel,
    private val viewModel: DoctorViewModel,
    private val onSuccess: (Date, DoctorDetailModel, DoctorClinicModel?, DoctorClinicServiceModel?, TimeSlotModel?) -> Unit
) : (DoctorDetailModel) -> Unit {

    override fun invoke(detail: DoctorDetailModel) {
        // Clinic, service and time slot each become null when they are not found or absent, so
        // onSuccess must accept partial data.
        val clinic = detail.clinics.firstOrNull { it.id == appointment.clinicId }
        val service = clinic?.services?.firstOrNull { it.id == appointment.serviceId }
        val timeSlot = appointment.timeSlot?.let { viewModel.timeSlotModelMapper.mapFrom(it) }

        onSuccess(
            appointment.date,
            detail,
            clinic,
            service,
            timeSlot
        )
    }
}
