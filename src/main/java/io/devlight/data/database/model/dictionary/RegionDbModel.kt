package io.devlight.data.database.model.dictionary

/**
 * Equality and hashCode compare both id and name, not id alone.
 */
data class RegionDbModel(
    val id: Long,
    val name: String
)
