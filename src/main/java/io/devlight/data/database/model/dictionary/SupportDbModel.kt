package io.devlight.data.database.model.dictionary

/**
 * A plain class, not a data class, so instances compare by reference and have no copy.
 */
class SupportDbModel(
    val id: Long,
    val type: Int,
    val name: String,
    val value: String,
    val image: String
)
