package io.devlight.data.database.model.dictionary

/**
 * Every field has a default, and image alone may stay null.
 */
data class DoctorEmploymentTypeDbModel(
    val id: Long = -1L,
    val name: String = "",
    val image: String? = null
)
