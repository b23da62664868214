/*
 * Makes the clinic current when asked. It also does so when the clinic is already current and its
 * doctor list in the map exists but is empty.
 */
package io.devlight.maintab.doctor

import io.devlight.core.common.extension.isTrue
import io.devlight.model.dictionary.ClinicModel

internal suspend fun DoctorViewModel.setClinicCurrentIfNeeded(
    clinic: ClinicModel,
    shouldSetClinicAsCurrent: Boolean
) {
    val shouldSetClinicAsCurrentForFirstEntry = currentClinicLiveData.value == clinic &&
            mapClinicDoctorListMapLiveData.value?.get(clinic)?.isEmpty().isTrue()
    if (shouldSetClinicAsCurrent || shouldSetClinicAsCurrentForFirstEntry) {
        currentClinicLiveData.value = clinic
    }
}
