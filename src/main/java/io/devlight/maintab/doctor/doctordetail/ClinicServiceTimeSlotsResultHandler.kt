/*
 * Runs a start callback only when no cancellation is in progress, showing a wait toast otherwise.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.extension.showToastSimple

internal class ClinicServiceTimeSlotsResultHandler(
    private val onStart: () -> Unit
) : (Any, Boolean) -> Boolean {

    override fun invoke(loading: Any, requestingWhileCanceling: Boolean): Boolean {
        // Returning true means the start was refused and the toast shown; false means onStart ran.
        return if (requestingWhileCanceling) {
            showToastSimple(ClinicServiceTimeSlotsWaitToast)
            true
        } else {
            onStart()
            false
        }
    }

}
