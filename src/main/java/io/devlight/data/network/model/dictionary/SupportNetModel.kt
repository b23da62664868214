/*
 * Gson model of one support entry; image is read from the JSON key image or url, and is written
 * back as image.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON keep the defaults of -1 or an empty string.
 */
data class SupportNetModel(
        @SerializedName("id")
        val id: Long = -1,
        @SerializedName("type")
        val type: Int = -1,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("value")
        val value: String = "",
        @SerializedName(value = "image", alternate = ["url"])
        val image: String = ""
)
