/*
 * Request body for fetching poll variants, with the language sent as an integer.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class GetPollVariantsRequestNetModel(
    @SerializedName("language") val language: Int,
)
