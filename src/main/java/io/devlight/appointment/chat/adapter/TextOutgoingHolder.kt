/*
 * Chat row for sent text messages: passes the outgoing layout's name, date, message and
 * attached-image views to BaseTextHolder.
 */
package io.devlight.appointment.chat.adapter

import io.devlight.appointment.chat.databinding.ChatTextOutgoingBinding

class TextOutgoingHolder(
        binding: ChatTextOutgoingBinding
) : BaseTextHolder(
        root = binding.root,
        txtFromName = binding.txtFromName,
        txtDate = binding.txtDate,
        txtMessage = binding.txtMessage,
	imageMessage = binding.attachImageMessage
)
