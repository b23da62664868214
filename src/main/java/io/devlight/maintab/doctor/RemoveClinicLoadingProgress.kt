package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.removeClinicLoadingProgress(
    clinic: ClinicModel
) {
    // Mutates the shared set in place and re-emits it; it must be non-null.
    value(
        mapClinicShowLoadingProgressIdsDistinctLiveData,
        mapClinicShowLoadingProgressIdsDistinctLiveData.value!!.apply { remove(clinic.id) }
    )
}
