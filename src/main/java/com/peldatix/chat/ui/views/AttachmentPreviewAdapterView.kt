package com.peldatix.chat.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A horizontal row holding the previews of the attachments chosen for the next message.
 */
class AttachmentPreviewAdapterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
