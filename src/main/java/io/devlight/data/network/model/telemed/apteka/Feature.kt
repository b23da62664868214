/*
 * Gson models of a feature with its nested values, plus standalone disease and symptom types that
 * hold an id and a name.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class Feature(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("values") val values: List<Value>
) {
    data class Value(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String
    )
}

/**
 * Has the same shape as Symptom but is a separate type, so the two cannot be mixed.
 */
data class Disease(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
)

data class Symptom(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
)
