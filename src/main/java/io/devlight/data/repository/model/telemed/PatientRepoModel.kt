/*
 * Immutable patient summary with first name, last name and age in whole years.
 */
package io.devlight.data.repository.model.telemed

data class PatientRepoModel(
    val ageYears: Int,
    val lastName: String,
    val name: String
)
