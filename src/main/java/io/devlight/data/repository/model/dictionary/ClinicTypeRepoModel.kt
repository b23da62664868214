/*
 * Holds a clinic type entry; default id is -1 with an empty name.
 */
package io.devlight.data.repository.model.dictionary

data class ClinicTypeRepoModel(
        val id: Long = -1,
        val name: String = "",
)
