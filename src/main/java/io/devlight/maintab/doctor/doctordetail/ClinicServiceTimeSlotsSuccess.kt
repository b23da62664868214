/*
 * Suspending wrapper that only invokes the given success callback once.
 */
package io.devlight.maintab.doctor.doctordetail

internal suspend fun clinicServiceTimeSlotsSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
