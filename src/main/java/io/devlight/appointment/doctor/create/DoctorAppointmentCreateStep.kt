/*
 * Names the two steps of doctor appointment creation: main info and personal info.
 */
package io.devlight.appointment.doctor.create

enum class DoctorAppointmentCreateStep {
    MAIN_INFO,
    PERSONAL_INFO,
}
