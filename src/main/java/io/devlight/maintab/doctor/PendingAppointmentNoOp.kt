/*
 * Empty no-argument callback for pending-appointment steps that need nothing done.
 */
package io.devlight.maintab.doctor

object PendingAppointmentNoOp : () -> Unit {
    override fun invoke() = Unit
}
