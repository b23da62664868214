/*
 * Reports through one flag whether the availability subscription succeeded.
 */
package io.devlight.data.repository.model.telemed

data class SubscribeDoctorAvailabilityResultRepoModel(
    val success: Boolean
)
