/*
 * Gson-mapped audio, text and video booleans, nested in both slot type responses and requests.
 */
package io.devlight.data.network.model.slot

import com.google.gson.annotations.SerializedName

data class FlagsNetModel(
    @SerializedName("audio")
    val audio: Boolean,
    @SerializedName("text")
    val text: Boolean,
    @SerializedName("video")
    val video: Boolean
)
