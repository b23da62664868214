/*
 * Stateless callback object whose invocation does nothing and returns Unit.
 */
package io.devlight.maintab.doctor.doctordetail

internal object ClinicServiceTimeSlotsEmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
