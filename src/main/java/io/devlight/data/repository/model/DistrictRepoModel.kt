/*
 * District id and name, defaulting to -1 and an empty name.
 */
package io.devlight.data.repository.model

data class DistrictRepoModel(
    val id: Long = -1L,
    val name: String = "",
)
