/*
 * Appends a page of doctors to a clinic's cached list and marks the clinic as cached. It then
 * swaps any pending expiry ticker for a new five-minute one, which calls
 * expireClinicCacheAfterLoadMore.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.cancelIfNeeded
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.doctor.DoctorModel
import java.util.concurrent.TimeUnit

internal suspend fun DoctorViewModel.appendClinicDoctors(
    clinic: ClinicModel,
    doctorList: List<DoctorModel>
) {
    // Removing the old job before storing the new one keeps one ticker job per clinic id; the
    // result is null when no ticker was pending.
    cancelIfNeeded(mapClinicClearCacheTickerJobMap.remove(clinic.id))
    mapClinicCachedDoctorSet.add(clinic.id)
    mapClinicDoctorListMapLiveData.value = mapClinicDoctorListMapLiveData.value?.apply {
        // An empty page adds no entry, but the clinic is still marked cached and its ticker
        // restarted.
        if (doctorList.isNotEmpty()) {
            getOrPut(clinic) {
                mutableListOf()
            }.addAll(doctorList)
        }
    }
    // Drop the cached flag for this clinic once the ticker fires
    mapClinicClearCacheTickerJobMap[clinic.id] =
        ticker(initialDelayMillis = TimeUnit.MINUTES.toMillis(5), tickCount = 1L) {
            expireClinicCacheAfterLoadMore(clinic)
        }
}
