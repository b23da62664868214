/*
 * Gson model holding an id, defaulting to -1, and a name.
 */
package io.devlight.data.network.model

import com.google.gson.annotations.SerializedName

data class YourModelNameNetModel(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("name") val name: String = "",
)
