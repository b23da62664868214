package io.devlight.appointment.chat.adapter

import io.devlight.appointment.chat.databinding.ChatTextIncomingBinding

/**
 * Maps the incoming-message views onto BaseTextHolder's name, date, text and image slots.
 */
class TextIncomingHolder(
        binding: ChatTextIncomingBinding
) : BaseTextHolder(
        rootView = binding.root,
        tvName = binding.txtFromName,
        tvDate = binding.txtDate,
        tvText = binding.txtMessage,
	tvImg = binding.attachImageMessage
)
