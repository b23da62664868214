/*
 * Holds one affiliate laboratory: brand, city, district and metro ids, address and coordinates,
 * compared by reference.
 */
package io.devlight.data.repository.model.dictionary

class AffiliateLaboratoryRepoModel(
        val id: Long,
        val labsBrandId: Long,
        val cityId: Long,
        val address: String,
        val lat: Double,
        val lon: Double,
        val districtId: Long,
        val metroId: Long,
)
