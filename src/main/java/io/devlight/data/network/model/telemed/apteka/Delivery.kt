/*
 * Gson model of a delivery option with its low and high prices, its type and a nested list of
 * methods.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

/**
 * There are no defaults, so Gson fills the fields without calling the constructor, and any missing
 * key keeps the JVM default.
 */
data class Delivery(
        @SerializedName("description") val description: String,
        @SerializedName("high_price") val highPrice: Int,
        @SerializedName("id") val id: Int,
        @SerializedName("logo") val logo: String,
        @SerializedName("low_price") val lowPrice: Int,
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: Int,
        @SerializedName("type_name") val typeName: String,
        @SerializedName("methods") val methods: List<Method>
) {
    /**
     * Each method is an id and name pair listed under the methods key.
     */
    data class Method(
            @SerializedName("id") val id: Int,
            @SerializedName("name") val name: String
    )
}
