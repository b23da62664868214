/*
 * Ends a clinic load: clears its error mark, adds its id to the progress-id set, and makes the
 * clinic current only when asked.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.finishClinicLoading(
    clinic: ClinicModel,
    shouldSetClinicAsCurrent: Boolean
) {
    mapClinicLoadingErrorIds.remove(clinic.id)
    // The set is changed in place, and the !! throws if it has no value yet.
    mapClinicShowLoadingProgressIdsDistinctLiveData.value(
        mapClinicShowLoadingProgressIdsDistinctLiveData.value!!.apply { add(clinic.id) }
    )
    if (shouldSetClinicAsCurrent) {
        currentClinicLiveData.value = clinic
    }
}
