/*
 * Request body that asks for engine data for one chat.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * chatId defaults to null when the caller omits it.
 */
data class EngineDataRequest(
    @SerializedName("chat_id")
    val chatId: String? = null
)
