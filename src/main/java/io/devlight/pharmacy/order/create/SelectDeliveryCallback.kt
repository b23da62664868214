package io.devlight.pharmacy.order.create

import io.devlight.core.platform.extension.showToastSimple

internal object SelectDeliveryCallback : (Any, Boolean) -> Boolean {

    // The first argument is not used; only the progress flag decides the result.
    override fun invoke(source: Any, isInProgress: Boolean): Boolean {
        // Shows a wait toast and returns true while a request is in progress, otherwise false.
        return if (isInProgress) {
            showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
            true
        } else false
    }
}
