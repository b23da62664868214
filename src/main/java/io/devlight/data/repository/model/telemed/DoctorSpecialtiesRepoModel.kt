/*
 * Repository-layer specialty as an int id and a name, with no JSON annotations.
 */
package io.devlight.data.repository.model.telemed

data class DoctorSpecialtiesRepoModel(
    val id: Int,
    val name: String
)
