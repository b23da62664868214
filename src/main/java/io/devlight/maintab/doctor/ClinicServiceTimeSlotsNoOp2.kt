/*
 * A function object whose invocation does nothing and returns Unit.
 */
package io.devlight.maintab.doctor

private object ClinicServiceTimeSlotsNoOp2 : () -> Unit {

    override fun invoke() = Unit
}
