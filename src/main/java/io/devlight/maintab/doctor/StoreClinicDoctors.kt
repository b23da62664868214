/*
 * Replaces a clinic's cached doctor list with a fresh copy and marks the clinic as cached. It also
 * restarts the clinic's five-minute expiry ticker, which calls expireClinicCache.
 */
package io.devlight.maintab.doctor

import io.devlight.core.platform.extension.cancelIfNeeded
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.doctor.DoctorModel
import java.util.concurrent.TimeUnit

internal suspend fun DoctorViewModel.storeClinicDoctors(
    clinic: ClinicModel,
    doctorList: List<DoctorModel>
) {
    cancelIfNeeded(mapClinicClearCacheTickerJobMap.remove(clinic.id))
    mapClinicCachedDoctorSet.add(clinic.id)
    mapClinicDoctorListMapLiveData.value = mapClinicDoctorListMapLiveData.value?.apply {
        if (doctorList.isNotEmpty()) {
            // put overwrites earlier pages, unlike appendClinicDoctors. An empty list keeps the
            // old entry while the clinic is still marked cached.
            put(clinic, doctorList.toMutableList())
        }
    }
    // Drop the cached flag for this clinic once the ticker fires
    mapClinicClearCacheTickerJobMap[clinic.id] =
        ticker(initialDelayMillis = TimeUnit.MINUTES.toMillis(5), tickCount = 1L) {
            expireClinicCache(clinic)
        }
}
