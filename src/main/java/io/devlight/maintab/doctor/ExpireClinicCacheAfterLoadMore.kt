/*
 * Clears a clinic's cached flag; appendClinicDoctors schedules this through its ticker.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.expireClinicCacheAfterLoadMore(clinic: ClinicModel) {
    mapClinicCachedDoctorSet.remove(clinic.id)
}
