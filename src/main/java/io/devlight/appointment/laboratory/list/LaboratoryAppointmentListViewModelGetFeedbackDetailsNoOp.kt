/*
 * A singleton function object that takes no arguments and does nothing when invoked.
 */
package io.devlight.appointment.laboratory.list

object LaboratoryAppointmentListViewModelGetFeedbackDetailsNoOp : () -> Unit {
    override fun invoke() {}
}
