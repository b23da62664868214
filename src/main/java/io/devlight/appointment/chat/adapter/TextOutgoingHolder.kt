package io.devlight.appointment.chat.adapter

import io.devlight.appointment.chat.databinding.ChatTextOutgoingBinding

/**
 * Maps the outgoing-message views onto BaseTextHolder's name, date, text and image slots.
 */
class TextOutgoingHolder(
        binding: ChatTextOutgoingBinding
) : BaseTextHolder(
        rootView = binding.root,
        tvName = binding.txtFromName,
        tvDate = binding.txtDate,
        tvText = binding.txtMessage,
	tvImg = binding.attachImageMessage
)
