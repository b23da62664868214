/*
 * A toast setup function that sets the builder's text to the wait-request error string resource.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.maintab.R

object DoctorDetailsWaitToast : (SimpleToastBuilder) -> Unit {
    override fun invoke(builder: SimpleToastBuilder) {
        builder.textResId = R.string.app_error_description_wait_request
    }
}
