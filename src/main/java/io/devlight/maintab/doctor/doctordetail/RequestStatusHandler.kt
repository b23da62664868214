/*
 * Decides whether to start a request from its activity flag, showing a wait toast instead when one
 * is active.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.maintab.R

// Returns true when the request is already running; otherwise starts it
internal class RequestStatusHandler(private val onStart: () -> Unit) :
    Function2<Any, Boolean, Boolean> {


    /**
     * The first argument is ignored; only the flag decides the outcome.
     */
    override fun invoke(ignored: Any, isActive: Boolean): Boolean {
        var isLaunchedAlready = false

        if (isActive) {
            isLaunchedAlready = true
            showToastSimple {
                setTextResId(R.string.app_error_description_wait_request)
            }
        } else {
            onStart()
        }

        return isLaunchedAlready
    }
}
