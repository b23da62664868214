/*
 * Gson model of the engine data reply: a url plus four chat or dialog identifiers, all nullable
 * strings.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON stay null.
 */
data class EngineDataResponse(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("doc_chat_id")
    val docChatId: String? = null,
    @SerializedName("pat_chat_id")
    val patChatId: String? = null,
    @SerializedName("dialog_id")
    val dialogId: String? = null,
    @SerializedName("host_chat_id")
    val hostChatId: String? = null
)
