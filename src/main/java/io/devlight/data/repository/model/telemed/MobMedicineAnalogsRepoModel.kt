/*
 * Wraps a list of Medicine values as a single analogs result.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineAnalogsRepoModel(
    val medicines: List<Medicine>
)
