/*
 * Configures a toast builder with the wait-for-request error text;
 * ClinicServiceTimeSlotsResultHandler passes it to showToastSimple.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.maintab.R

internal object ClinicServiceTimeSlotsWaitToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(toastBuilder: SimpleToastBuilder) = with(toastBuilder) {
        textResId = R.string.app_error_description_wait_request
    }
}
