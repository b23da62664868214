/*
 * Envelope parsed from an RPC reply: host and timing, an optional typed data payload, and an error
 * code with optional message and stack.
 */
package io.devlight.data.network.model.base.response

import com.google.gson.annotations.SerializedName

data class RPCResponseNetModel<T : Any>(
    @SerializedName("host")
    val host: String,
    @SerializedName("timing")
    val timing: Int,
    @SerializedName("data")
    val data: T?,
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("error_stack")
    val errorStack: String?
)
