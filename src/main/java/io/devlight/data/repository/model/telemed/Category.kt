/*
 * An immutable category record linked to its parent by parentId, with a hasChildren flag, made
 * Serializable so Java serialization can carry it.
 */
package io.devlight.data.repository.model.telemed

import java.io.Serializable

data class Category(
    val id: Int,
    val imageUrl: String,
    val name: String,
    val parentId: Int,
    val type: Int,
    val weight: Int,
    val hasChildren: Boolean
) : Serializable {
}
