/*
 * Toast configuration passed to showToastSimple by the confirm-appointment request handler,
 * setting only the wait-for-request text.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.localization.R

object LaboratoryAppointmentListViewModelConfirmAppointmentWaitRequestToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.setTextResId(R.string.app_error_description_wait_request)
    }
}
