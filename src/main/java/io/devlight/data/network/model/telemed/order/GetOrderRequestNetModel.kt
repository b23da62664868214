/*
 * Gson request body carrying only an integer language code under the key language.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class GetOrderRequestNetModel(
    @SerializedName("language")
    val language: Int
)
