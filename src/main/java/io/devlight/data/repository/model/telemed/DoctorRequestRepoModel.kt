/*
 * Identifies one doctor by id, together with a language value.
 */
package io.devlight.data.repository.model.telemed

data class DoctorRequestRepoModel(
    val language: Int,
    val id: Int
)
