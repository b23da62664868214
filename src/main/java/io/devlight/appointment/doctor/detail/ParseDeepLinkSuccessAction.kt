/*
 * Suspending wrapper that runs a no-argument success callback when invoked.
 */
package io.devlight.appointment.doctor.detail

class ParseDeepLinkSuccessAction(
    private val onSuccess: () -> Unit
) {
    suspend operator fun invoke() {
        onSuccess()
    }
}
