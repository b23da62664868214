/*
 * Delegates to the view model's refreshAppointment and returns whatever it returns.
 */
package io.devlight.appointment.doctor.detail

private fun DoctorAppointmentDetailViewModel.refreshAppointmentAfterNotHappen() = refreshAppointment()
