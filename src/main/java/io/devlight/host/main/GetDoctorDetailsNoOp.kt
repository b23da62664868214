/*
 * A private no-op object that fits any parameterless () -> Unit callback.
 */
package io.devlight.host.main

private object GetDoctorDetailsNoOp : () -> Unit {

    override fun invoke() {
        // NOOP
    }
}
