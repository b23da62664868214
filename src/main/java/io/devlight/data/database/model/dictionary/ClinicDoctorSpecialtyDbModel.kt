package io.devlight.data.database.model.dictionary

/**
 * All three flags default to true when omitted at construction.
 */
data class ClinicDoctorSpecialtyDbModel(
    val clinicId: Long,
    val id: Long,
    val isAdult: Boolean = true,
    val isChild: Boolean = true,
    val isHomeVisiting: Boolean = true
)
