/*
 * A no-op () -> Unit callback that ignores every invocation.
 */
package io.devlight.appointment.doctor.detail

private object AppointmentDoesNotHappenCallback : () -> Unit {
    override fun invoke() = Unit
}
