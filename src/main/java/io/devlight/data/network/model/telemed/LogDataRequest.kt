/*
 * Gson body for one log entry: message, type, timestamp, platform code, plus optional stack,
 * version and attached object.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * objectX is typed Any?, so Gson writes it by its runtime type under the key object.
 */
data class LogDataRequest(
    @SerializedName("message") val message: String,
    @SerializedName("object") val objectX: Any?,
    @SerializedName("platform") val platform: Int,
    @SerializedName("stack") val stack: String?,
    @SerializedName("time") val time: Long,
    @SerializedName("type") val type: String,
    @SerializedName("version") val version: Int?
)
