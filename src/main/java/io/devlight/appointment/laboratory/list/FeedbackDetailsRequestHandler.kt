/*
 * Decides whether a feedback-details request may start, using the in-progress flag passed by the
 * caller.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.extension.showToastSimple
import io.devlight.localization.R

internal class FeedbackDetailsRequestHandler(
    private val onStart: () -> Unit,
) : (Any, Boolean) -> Boolean {

    override fun invoke(request: Any, inProgress: Boolean): Boolean {
        // The request argument is ignored; true means blocked with a wait toast, false means
        // onStart has already run.
        return if (inProgress) {
            showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
            true
        } else {
            onStart()
            false
        }
    }

}
