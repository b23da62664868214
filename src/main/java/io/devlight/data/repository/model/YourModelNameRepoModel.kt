/*
 * A plain class, not a data class, so it gets no generated equals or copy.
 */
package io.devlight.data.repository.model

class YourModelNameRepoModel(
    val id: Long = -1L,
    val name: String = "",
)
