/*
 * An object whose no-argument invoke does nothing, usable wherever a callback is required.
 */
package io.devlight.appointment.doctor.create.consultation

private object CheckAuthNoOpCallback : () -> Unit {
    override fun invoke() {

    }
}
