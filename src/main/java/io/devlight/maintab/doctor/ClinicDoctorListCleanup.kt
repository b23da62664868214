/*
 * Removes one clinic's entries from the view model's loading-id set and doctor-count map,
 * republishes both, then returns the result of removing the clinic from the cached doctor set.
 */
package io.devlight.maintab.doctor

import io.devlight.model.dictionary.ClinicModel

class ClinicDoctorListCleanup(
    private val viewModel: DoctorViewModel,
    private val clinic: ClinicModel
) {

    fun run(): Boolean {
        viewModel.mapClinicShowLoadingProgressIdsDistinctLiveData.apply {
            // Throws when the loading set holds null.
            val ids = value!! as MutableSet<Long>
            ids.remove(clinic.id)
            with(viewModel) { this@apply.value(ids) }
        }
        viewModel.mapClinicDoctorCountLiveData.apply {
            val map = value
            map?.remove(clinic.id)
            // A null map is replaced by an empty one.
            with(viewModel) { this@apply.value(map ?: hashMapOf()) }
        }

        return viewModel.mapClinicCachedDoctorSet.remove(clinic.id)
    }
}
