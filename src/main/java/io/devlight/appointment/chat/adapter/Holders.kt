/*
 * Shared 24-hour time format for chat holders, for example 14:05.
 */
package io.devlight.appointment.chat.adapter

import java.text.SimpleDateFormat
import java.util.Locale

val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)
