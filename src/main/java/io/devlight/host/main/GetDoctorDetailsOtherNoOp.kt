/*
 * Another private () -> Unit object; calling invoke has no effect.
 */
package io.devlight.host.main

private object GetDoctorDetailsOtherNoOp : () -> Unit {

    override fun invoke() {
        // NOOP
    }
}
