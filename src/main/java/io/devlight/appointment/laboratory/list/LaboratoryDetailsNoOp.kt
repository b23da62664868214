/*
 * A shared no-argument callback that does nothing when it is invoked.
 */
package io.devlight.appointment.laboratory.list

internal object LaboratoryDetailsNoOp : () -> Unit {

    override fun invoke() {
        // No op
    }

}
