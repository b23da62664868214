/*
 * Sets the wait-request error text on a simple toast builder, for the toast shown when a confirm
 * click comes while waiting.
 */
package io.devlight.pharmacy.delivery.courier.dateaddress

import io.devlight.core.platform.extension.SimpleToastBuilder
import io.devlight.pharmacy.delivery.courier.R

internal object ShowWaitToastAction : (SimpleToastBuilder) -> Unit {
    override fun invoke(toastBuilder: SimpleToastBuilder) {
        toastBuilder.setTextResId(R.string.app_error_description_wait_request)
    }
}
