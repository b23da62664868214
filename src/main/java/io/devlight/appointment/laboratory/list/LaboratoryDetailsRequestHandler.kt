/*
 * Gates laboratory-details requests like the feedback handler does, but passes the shared toast
 * object instead of an inline builder.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.extension.showToastSimple

internal class LaboratoryDetailsRequestHandler(
    private val onStart: () -> Unit,
) : (Any, Boolean) -> Boolean {

    override fun invoke(request: Any, inProgress: Boolean): Boolean {
        // True means the request was blocked; false means onStart already ran.
        return if (inProgress) {
            showToastSimple(LaboratoryDetailsErrorToast)
            true
        } else {
            onStart()
            false
        }
    }

}
