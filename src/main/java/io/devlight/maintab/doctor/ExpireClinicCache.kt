/*
 * Clears a clinic's cached flag; storeClinicDoctors schedules this through its ticker.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.expireClinicCache(clinic: ClinicModel) {
    mapClinicCachedDoctorSet.remove(clinic.id)
}
