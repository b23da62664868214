/*
 * Suspending wrapper that simply invokes the given success callback once.
 */
package io.devlight.maintab.doctor.doctordetail

internal suspend fun notifySuccess(onSuccess: () -> Unit) {
    onSuccess()
}
