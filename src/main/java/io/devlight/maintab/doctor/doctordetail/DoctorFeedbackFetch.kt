/*
 * Suspending function that performs no work and returns Unit immediately.
 */
package io.devlight.maintab.doctor.doctordetail

internal suspend fun fetchDoctorFeedback() = Unit
