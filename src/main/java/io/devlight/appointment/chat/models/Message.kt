/*
 * Holds one chat entry. Its date, text, fileType and bitmap are mutable, and its text and
 * attachment may be null.
 */
package io.devlight.appointment.chat.models

import com.quickblox.chat.model.QBAttachment
import java.io.File

data class Message(
    val id: String,
    var date: Long,
    var message: CharSequence? = null,
    val senderId: Int,
    val from: String,
    val attachment: QBAttachment? = null,
    var fileType: String? = null,
    var bitmap: File? = null
)
