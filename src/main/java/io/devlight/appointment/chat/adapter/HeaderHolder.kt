/*
 * Binds a chat list header that puts the given date's time, formatted as HH:mm, into a localized
 * string resource.
 */
package io.devlight.appointment.chat.adapter

import io.devlight.appointment.chat.R
import io.devlight.appointment.chat.databinding.ChatItemHeaderBinding
import java.util.Date

class HeaderHolder(private val binding: ChatItemHeaderBinding) : BaseChatItemHolder(binding.root) {
    fun bind(date: Date) {
        val startDate = TIME_FORMAT.format(date)
        val text = binding.root.context.getString(
            R.string.chat_screen_list_header,
            startDate
        )
        binding.tvText.text = text
    }
}
