/*
 * Gson model of one region entry, holding its numeric id and its name.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class RegionNetModel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("name")
        val name: String
)
