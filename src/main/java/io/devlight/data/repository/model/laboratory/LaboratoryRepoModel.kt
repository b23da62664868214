/*
 * Holds one laboratory's profile and figures; as a non-data class, equality compares references.
 */
package io.devlight.data.repository.model.laboratory

class LaboratoryRepoModel(
    val id: Long,
    val name: String,
    val labInCityCount: Int,
    val image: String,
    val rating: Int,
    val feedbackCount: Int,
    val popularity: Int,
    val discount: Int,
    val about: String
)
