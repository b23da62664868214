/*
 * Fills one chat message row with the sender name, the formatted time, optional text and an
 * attachment preview chosen from the attachment type string. Photo and image attachments are
 * loaded with Glide from a private QuickBlox URL built from the attachment id. File attachments
 * put the attachment name into the text view. Other attachment types hide the image. Subclasses
 * pass in the concrete views.
 */
package io.devlight.appointment.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quickblox.content.model.QBFile

import io.devlight.appointment.chat.models.Message

open class BaseTextHolder(
    private val root: View,
    private val txtFromName: TextView,
    private val txtDate: TextView,
    private val txtMessage: TextView,
    private val imageMessage: ImageView
) : BaseChatItemHolder(root) {

    fun bind(message: Message) {
        txtFromName.text = message.from
        txtDate.text = TIME_FORMAT.format(message.date)
        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the state of an earlier row.
        if (message.message == null) {
            txtMessage.visibility = View.GONE
        } else {
            txtMessage.visibility = View.VISIBLE
            txtMessage.text = message.message
        }

        if (message.attachment != null) {
            val isPhoto: Boolean = "photo".equals(message.attachment.type, ignoreCase = true)
            val isImage: Boolean = "image".equals(message.attachment.type, ignoreCase = true)
            val isVideo =
                "video".equals(message.attachment.type, ignoreCase = true) || message.attachment.type.contains(
                    "video"
                )
            // An empty type string counts as a file. Note that the contains checks are
            // case-sensitive, while the equals checks ignore case.
            val isFile = "file" == message.attachment.type || message.attachment.type
                .contains("file") || message.attachment.type == ""

            // Branch order settles overlapping types: a type such as "video/file" matches both
            // checks but takes the video branch.
            if (isPhoto || isImage) {
                imageMessage.visibility = View.VISIBLE
                val preUrl: String = QBFile.getPrivateUrlForUID(message.attachment.id)
                // RoundedCorners takes its radius in pixels, so the corner size varies with screen
                // density.
                Glide.with(root.context).load(preUrl).transform(CenterCrop(), RoundedCorners(40))
                    .into(imageMessage)
            } else if (isVideo) {
                // Video attachments hide the image and leave the text untouched
                imageMessage.visibility = View.GONE
            } else if (isFile) {
                // The text view is forced visible here even when the message text was null, and
                // the name replaces any text.
                txtMessage.visibility = View.VISIBLE
                txtMessage.text = message.attachment.name
                imageMessage.visibility = View.GONE
            } else {
                imageMessage.visibility = View.GONE
            }
        } else {
            imageMessage.visibility = View.GONE
        }
    }
}
