/*
 * Toast configurator that sets the toast text to the wait-for-request error description string.
 */
package io.devlight.appointment.doctor.create

import io.devlight.core.platform.extension.SimpleToastBuilder

object CancelPromoCodeToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.textResId = io.devlight.appointment.doctor.R.string.app_error_description_wait_request
    }
}
