package io.devlight.data.database.model.dictionary

/**
 * Data class, so equality and hashing use both id and name.
 */
data class DoctorDegreeDbModel(val id: Long, val name: String)
