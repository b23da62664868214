/*
 * Passes the given flag through unchanged and, when it is true, shows the wait-request error
 * toast.
 */
package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.showToastSimple

internal object ShowWaitRequestOnResult : (Any, Boolean) -> Boolean {

    override fun invoke(source: Any, shouldShow: Boolean): Boolean = shouldShow.also {
        if (it) {
            showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
        }
    }
}
