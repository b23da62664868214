/*
 * Another stateless callback object whose invocation does nothing and returns Unit.
 */
package io.devlight.maintab.doctor.doctordetail

internal object ClinicServiceTimeSlotsEmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
