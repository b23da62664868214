/*
 * Gson response holding a list of poll variants, each an id and a name.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class GetPollVariantsResponseNetModel(
    @SerializedName("items") val items: List<Item>
) {
    data class Item(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )
}
