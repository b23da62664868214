package io.devlight.data.database.model.dictionary

/**
 * Data class, so two reasons with the same id and name compare equal.
 */
data class PharmacyOrderCancelReasonDbModel(
    val id: Long,
    val name: String
)
