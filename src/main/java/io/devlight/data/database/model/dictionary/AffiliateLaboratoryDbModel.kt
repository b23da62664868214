package io.devlight.data.database.model.dictionary

/**
 * Data class, so two rows are equal only when all eight fields match.
 */
data class AffiliateLaboratoryDbModel(
    val id: Long,
    val labsBrandId: Long,
    val cityId: Long,
    val address: String,
    val lat: Double,
    val lon: Double,
    val districtId: Long,
    val metroId: Long
)
