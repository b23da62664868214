/*
 * Gson model of one pharmacy order cancel reason, holding an id and a name.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class PharmacyOrderCancelReasonNetModel(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String
)
