/*
 * Fills a simple toast builder with the wait-for-request message, so showToastSimple can take it
 * as a reusable builder lambda.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.localization.R

internal object LaboratoryDetailsErrorToast : (SimpleToastBuilder) -> Unit {

    override fun invoke(builder: SimpleToastBuilder) {
        builder.setTextResId(R.string.app_error_description_wait_request)
    }

}
