/*
 * Response holding a connection URL and a token, mapped from the connection_url and token JSON
 * keys.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class PushTokenResponseNetModel(
    @SerializedName("connection_url")
    val connectionUrl: String,
    @SerializedName("token")
    val token: String
)
