/*
 * Wraps a no-argument callback so that invoking the instance runs it.
 */
package io.devlight.maintab.doctor

class ClinicServiceTimeSlotsOnSuccess(private val onSuccess: () -> Unit) {
    operator fun invoke() = onSuccess()
}
