/*
 * Carries the doctor's name, doctorQBId and chatTimeEnd for one chat.
 */
package io.devlight.appointment.chat.models

data class ChatInfo(
    val doctorName: String,
    val doctorQBId: Int,
    val chatTimeEnd: Long
)
