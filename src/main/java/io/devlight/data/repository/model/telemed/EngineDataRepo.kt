/*
 * Every field defaults to null, and only hostChatId and dialogId can be reassigned.
 */
package io.devlight.data.repository.model.telemed

data class EngineDataRepo(
    val url: String? = null,
    val docChatId: String? = null,
    val patChatId: String? = null,
    var hostChatId: String? = null,
    var dialogId: String? = null
)
