package io.devlight.appointment.doctor.create

import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel

/**
 * Postpones appointment. The request data passes to [DoctorAppointmentRepository.postponeAppointment]
 * and the result is provided through [DoctorAppointmentCreateViewModel.configureAppointmentResponse].
 */
internal suspend fun DoctorAppointmentCreateViewModel.postponeAppointmentRequest(): Triple<Boolean, DoctorAppointmentRepoModel?, String?> {
    val filter = appointmentFilter
    // A missing doctor or appointment id is sent as -1 instead of stopping the request;
    // configureAppointmentResponse sees the result before it is returned.
    return appointmentRepository.postponeAppointment(
        doctorLiveData.value?.id ?: -1L,
        appointment?.id ?: -1L,
        appointmentRequestModelMapper.mapTo(filter))
        .also(configureAppointmentResponse)
}
