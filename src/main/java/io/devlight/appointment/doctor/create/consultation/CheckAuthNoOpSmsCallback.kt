/*
 * An object whose invoke takes a phone string, ignores it and does nothing.
 */
package io.devlight.appointment.doctor.create.consultation

private object CheckAuthNoOpSmsCallback : (String) -> Unit {
    override fun invoke(phone: String) {

    }
}
