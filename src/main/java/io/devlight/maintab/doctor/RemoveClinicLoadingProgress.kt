/*
 * Removes a clinic's id from the progress-id set and passes the mutated set back through the value
 * call.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.removeClinicLoadingProgress(
    clinic: ClinicModel
) {
    mapClinicShowLoadingProgressIdsDistinctLiveData.value(
        mapClinicShowLoadingProgressIdsDistinctLiveData.value!!.apply { remove(clinic.id) }
    )
}
