/*
 * Repository-layer list of poll variants; Item is a top-level type here, not nested.
 */
package io.devlight.data.repository.model.telemed

data class PollVariantsRepoModel(
    val items: List<Item>
)

data class Item(
    val id: Int,
    val name: String
)
