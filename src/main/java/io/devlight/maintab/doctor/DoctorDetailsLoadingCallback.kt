/*
 * Handles a progress toggle: a request to show progress shows a wait toast and returns true, while
 * a hide request runs onStart and returns false.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.showToastSimple

class DoctorDetailsLoadingCallback(private val onStart: () -> Unit) : (Any, Boolean) -> Boolean {
    override fun invoke(progressBar: Any, isShow: Boolean): Boolean =
        if (isShow) {
            showToastSimple(DoctorDetailsWaitToast)
            true
        } else {
            onStart()
            false
        }
}
