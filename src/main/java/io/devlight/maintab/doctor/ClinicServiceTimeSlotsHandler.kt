/*
 * Guards against starting an action while a load is in progress: when inLoad is true it shows a
 * wait toast and returns true, otherwise it runs onStart and returns false; the first argument is
 * ignored.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.maintab.R

internal class ClinicServiceTimeSlotsHandler(
    private val onStart: () -> Unit,
) : (Any, Boolean) -> Boolean {

    override fun invoke(noName: Any, inLoad: Boolean): Boolean {
        if (inLoad) {
            showToastSimple {
                textResId = R.string.app_error_description_wait_request
            }

            return true
        } else {
            onStart()
        }

        return false
    }
}
