/*
 * Wraps a list of Pharmacy values as a single result.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicinePharmaciesRepoModel(
    val pharmacies: List<Pharmacy>
)
