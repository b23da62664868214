package io.devlight.maintab

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.localization.R

internal class DoctorDetailsStartHandler(
    private val onStart: () -> Unit
) : (Any, Boolean) -> Boolean {
    // When the flag is set, shows a "wait" toast instead of starting and returns true.
    override fun invoke(item: Any, isMainPos: Boolean): Boolean {
        // item is never read, and the result reports whether onStart was skipped (true) or already
        // ran (false).
        return if (isMainPos) {
            showToastSimple {
                setTextResId(R.string.app_error_description_wait_request)
            }
            true
        } else {
            onStart()
            false
        }
    }
}
