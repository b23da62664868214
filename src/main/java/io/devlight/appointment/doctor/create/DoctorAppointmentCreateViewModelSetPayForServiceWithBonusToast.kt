/*
 * Configures a simple toast builder with the wait-request error text, used wherever a builder
 * callback is expected.
 */
package io.devlight.appointment.doctor.create

import io.devlight.appointment.doctor.R
import io.devlight.core.platform.extension.SimpleToastBuilder

internal object DoctorAppointmentCreateViewModelSetPayForServiceWithBonusToast :
    (SimpleToastBuilder) -> Unit {

    override fun invoke(builder: SimpleToastBuilder) {
        builder.apply {
            setTextResId(R.string.app_error_description_wait_request)
        }
    }
}
