/*
 * Chat row for received text messages: passes the incoming layout's name, date, message and
 * attached-image views to BaseTextHolder.
 */
package io.devlight.appointment.chat.adapter

import io.devlight.appointment.chat.databinding.ChatTextIncomingBinding

class TextIncomingHolder(
        binding: ChatTextIncomingBinding
) : BaseTextHolder(
        root = binding.root,
        txtFromName = binding.txtFromName,
        txtDate = binding.txtDate,
        txtMessage = binding.txtMessage,
	imageMessage = binding.attachImageMessage
)
