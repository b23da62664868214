/*
 * Builds a toast whose text is the message given to the constructor.
 */
package io.devlight.appointment.doctor.create

import io.devlight.core.platform.extension.SimpleToastBuilder

class ResponseMessageToast(
        private val message: String
    ) : (SimpleToastBuilder) -> Unit {
    /**
     * The message is captured when the object is created and is applied each time it is invoked.
     */
    override fun invoke(builder: SimpleToastBuilder) {
        builder.setText(message)
    }
}
