/*
 * Bundles a language code and a doctor id for an availability subscription.
 */
package io.devlight.data.repository.model.telemed

data class SubscribeDoctorAvailabilityParamRepoModel(
    val language: Int,
    val doctorId: Int
)
