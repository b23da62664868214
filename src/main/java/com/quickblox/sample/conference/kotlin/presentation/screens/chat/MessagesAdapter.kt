/*
 * Binds chat messages to four row layouts chosen by two facts: whether the current user sent the
 * message, and whether it has an attachment. The list, the current user id and the names come from
 * the owner, so the adapter holds no message state. Each row shows a header with the sender's name
 * and the send time. Rows from others also show the sender's initial. Attachment rows show the
 * file's name and size, load a picture for images, and pass a tap on to onAttachmentClick.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chat

import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.content.model.QBFile
import com.quickblox.sample.conference.kotlin.databinding.ItemAttachLeftMessageBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemAttachRightMessageBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemCoferenceLeftMessageBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemCoferenceRightMessageBinding
import com.quickblox.sample.conference.kotlin.databinding.ItemInfoBinding
import java.util.Date

/**
 * The dialog's messages: the own ones on the right, the others' on the left with the sender's
 * initial; a message with an attachment shows its name and size (and the picture of an image),
 * and a tap on it opens the file.
 */
class MessagesAdapter(
    private val messages: List<QBChatMessage>,
    private val currentUserId: () -> Int?,
    private val senderName: (Int?) -> String,
    private val onAttachmentClick: (QBAttachment) -> Unit
) : RecyclerView.Adapter<MessagesAdapter.Holder>() {

    override fun getItemCount() = messages.size

    /**
     * Two bits: 1 when the message is the user's own, plus 2 when it has any attachment. Example:
     * an own message with a file gives 3, while another member's text gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        // Read on each call, so the own and other split follows the current user.
        val own = if (message.senderId == currentUserId()) 1 else 0
        return own + if (message.attachments.isEmpty()) 0 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // The numbers match getItemViewType: 0 and 1 are text from others and own text, 2 and 3
        // are attachments from others and own.
        return Holder(when (viewType) {
            0 -> ItemCoferenceLeftMessageBinding.inflate(inflater, parent, false)
            1 -> ItemCoferenceRightMessageBinding.inflate(inflater, parent, false)
            2 -> ItemAttachLeftMessageBinding.inflate(inflater, parent, false)
            else -> ItemAttachRightMessageBinding.inflate(inflater, parent, false)
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        // Only the first attachment of a message is shown.
        val attachment = message.attachments.firstOrNull()
        // The first letter of the resolved name in upper case; an empty name gives empty text.
        val initial = senderName(message.senderId).firstOrNull()?.uppercase() ?: ""
        when (val b = holder.binding) {
            is ItemCoferenceLeftMessageBinding -> {
                bindHeader(b.headerRoot, message)
                b.tvAvatar.text = initial
                b.tvText.text = message.body
                b.clJoinMessage.visibility = View.GONE
            }
            is ItemCoferenceRightMessageBinding -> {
                bindHeader(b.headerRoot, message)
                b.tvText.text = message.body
                b.clJoinMessage.visibility = View.GONE
            }
            is ItemAttachLeftMessageBinding -> {
                bindHeader(b.headerRoot, message)
                b.tvAvatar.text = initial
                // The !! holds because types 2 and 3 are only used for messages with at least one
                // attachment.
                bindAttachment(attachment!!, b.tvAttachFileName, b.tvAttachFileSize, b.ivAttach, b.rlFileAttachPreviewContainer)
                b.pbAttachFile.visibility = View.GONE
                b.progressBar.visibility = View.GONE
            }
            is ItemAttachRightMessageBinding -> {
                bindHeader(b.headerRoot, message)
                bindAttachment(attachment!!, b.tvAttachFileName, b.tvAttachFileSize, b.ivAttach, b.rlFileAttachPreviewContainer)
                b.pbAttachFile.visibility = View.GONE
                b.progressBar.visibility = View.GONE
            }
        }
        // A holder only ever binds messages of its own view type, and types 2 and 3 always carry
        // an attachment. So a recycled attachment row always gets a new listener, and text rows
        // never get one.
        if (attachment != null) holder.binding.root.setOnClickListener { onAttachmentClick(attachment) }
    }

    private fun bindHeader(header: ItemInfoBinding, message: QBChatMessage) {
        header.tvName.text = senderName(message.senderId)
        // dateSent is in seconds, and Date needs milliseconds, hence the factor of 1000. The
        // format follows the device's 12 or 24-hour setting.
        header.tvTime.text = DateFormat.getTimeFormat(header.root.context).format(Date(message.dateSent * 1000))
    }

    private fun bindAttachment(attachment: QBAttachment, name: android.widget.TextView, size: android.widget.TextView,
                               picture: android.widget.ImageView, preview: View) {
        name.text = attachment.name
        // A missing size shows as 0 bytes.
        size.text = Formatter.formatShortFileSize(name.context, (attachment.size ?: 0).toLong())
        // Only attachments whose type is "image" get a visible preview and a loaded picture.
        val image = attachment.type == "image"
        preview.visibility = if (image) View.VISIBLE else View.GONE
        if (image) picture.load(QBFile.getPrivateUrlForUID(attachment.id))
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
