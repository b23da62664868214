/*
 * Rows of the chat list. Header rows for dates carry no id, while Item rows reuse their message's
 * id.
 */
package io.devlight.appointment.chat.models

import java.util.Date

sealed class UIChatItemModel(val id: String? = null) {
    data class Header(val date: Date) : UIChatItemModel()
    data class Item(val message: Message) : UIChatItemModel(message.id)
}
