package io.devlight.appointment.doctor.create

import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel

/**
 * Recurrent appointment. The request data passes to [DoctorAppointmentRepository.createAppointment]
 * and the result is provided through [DoctorAppointmentCreateViewModel.configureAppointmentResponse].
 */
internal suspend fun DoctorAppointmentCreateViewModel.recurrentAppointmentRequest(): Triple<Boolean, DoctorAppointmentRepoModel?, String?> {
    val filter = appointmentFilter
    // A missing doctor id is sent as -1 instead of stopping the request;
    // configureAppointmentResponse sees the result first.
    return appointmentRepository.createAppointment(
        doctorLiveData.value?.id ?: -1L,
        appointmentRequestModelMapper.mapTo(filter))
        .also(configureAppointmentResponse)
}
