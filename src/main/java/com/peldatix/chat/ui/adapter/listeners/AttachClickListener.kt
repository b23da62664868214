package com.peldatix.chat.ui.adapter.listeners

import android.view.View
import com.quickblox.chat.model.QBAttachment

/**
 * A tap on an attachment of a chat message; messageViewType tells the sender's side.
 */
interface AttachClickListener {
    fun onAttachmentClicked(messageViewType: Int?, v: View, attachment: QBAttachment)
}
