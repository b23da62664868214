/*
 * Gson model of a category node: parent id, children flag, type and weight.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

/**
 * There are no defaults, so Gson builds it without the constructor, and a missing key leaves 0,
 * false or null.
 */
data class Category(
        @SerializedName("id") val id: Int,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("name") val name: String,
        @SerializedName("parent_id") val parentId: Int,
        @SerializedName("type") val type: Int,
        @SerializedName("weight") val weight: Int,
        @SerializedName("has_children") val hasChildren: Boolean
)
