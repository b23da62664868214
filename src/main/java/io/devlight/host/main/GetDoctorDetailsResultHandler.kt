/*
 * Handles a boolean result and ignores the parameter. True shows the wait-for-request toast and
 * returns true. False runs the onStart callback and returns false.
 */
package io.devlight.host.main

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.localization.R

private class GetDoctorDetailsResultHandler(
    private val onStart: () -> Unit
) : (Any, Boolean) -> Boolean {

    override fun invoke(parameter: Any, result: Boolean): Boolean {
        return if (result) {
            showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
            true
        } else {
            this.onStart()
            false
        }
    }
}
