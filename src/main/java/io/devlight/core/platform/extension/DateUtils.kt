/*
 * Formats a count of seconds as elapsed time and leaves out the hours part when it is zero.
 */
package io.devlight.core.platform.extension

import java.util.concurrent.TimeUnit

object DateUtils {

    fun toTimeString(time: Long): String {
        // Hours wrap at 24, so 90061 seconds gives "1 : 01 : 01".
        val hours = TimeUnit.SECONDS.toHours(time) % 24
        val minutes = TimeUnit.SECONDS.toMinutes(time) % 60
        val seconds = time % 60

        return with(StringBuilder()) {
            if (hours > 0) {
                append("%d".format(hours))
                append(" : ")
            }
            append("%02d".format(minutes))
            append(" : ")
            append("%02d".format(seconds))
            toString()
        }
    }

}
