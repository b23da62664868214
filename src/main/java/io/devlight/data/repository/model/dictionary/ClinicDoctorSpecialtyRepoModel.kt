/*
 * Ties a specialty id to a clinic id; the adult, child and home-visit flags all default to true.
 */
package io.devlight.data.repository.model.dictionary

data class ClinicDoctorSpecialtyRepoModel(
        val clinicId: Long,
        val id: Long,
        val isAdult: Boolean = true,
        val isChild: Boolean = true,
        val isHomeVisiting: Boolean = true,
)
