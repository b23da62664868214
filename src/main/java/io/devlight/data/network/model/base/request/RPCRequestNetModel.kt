/*
 * Envelope for an RPC call: a method name, an optional jwt and an optional typed parameter, with
 * keys set for Gson.
 */
package io.devlight.data.network.model.base.request

import com.google.gson.annotations.SerializedName

data class RPCRequestNetModel<T : Any>(
    @SerializedName("method_name")
    val methodName: String,
    @SerializedName("jwt")
    val jwt: String?,
    @SerializedName("param")
    val param: T?
)
