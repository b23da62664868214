/*
 * Shows at most one telemed reminder per local calendar day when an alarm broadcast arrives.
 * onReceive truncates the current time to midnight and compares it with the midnight stored in
 * shared preferences. It then records the new date and picks one of two messages by a stored flag.
 * sendNotification builds a tap intent into MainActivity, ensures the default channel exists and
 * posts the notification, taking each PendingIntent request code from the shared
 * fallbackRequestCode counter.
 */
package io.devlight.main.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import io.devlight.core.common.extension.cycleIn
import io.devlight.core.platform.R
import io.devlight.core.platform.toolbox.util.BitmapUtil
import io.devlight.main.MainActivity
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * This class is a BroadcastReceiver that is responsible for receiving and handling alarms related to Telemed notifications.
 */
class AlarmTelemedReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Zeroing the time fields gives the same timestamp for every call within one local day, so
        // it serves as a per-day key.
        val timeNow = Calendar.getInstance()
        timeNow[Calendar.HOUR_OF_DAY] = 0
        timeNow[Calendar.MINUTE] = 0
        timeNow[Calendar.SECOND] = 0
        timeNow[Calendar.MILLISECOND] = 0

        val prefs = context.getSharedPreferences("UserLocalSourceImpl", Context.MODE_PRIVATE)
        val lastAlarmDate = prefs.getLong("EVENT_STATE_SHOW_TELEMED_NOTIFICATION", 0L)
        val diffInDays = TimeUnit.DAYS.toDays(timeNow.timeInMillis - lastAlarmDate)

        // If a reminder already went out today, the stored value equals today's midnight, the
        // difference is zero and the method returns; a stored 0 means nothing was ever recorded,
        // so it always proceeds.
        if (lastAlarmDate != 0L && diffInDays < 1) return

        // The date is written before sending, so any later broadcast on the same day returns
        // early.
        prefs.edit {
            putLong("EVENT_STATE_SHOW_TELEMED_NOTIFICATION", timeNow.timeInMillis)
        }

        // This flag selects which message is shown; it defaults to false, which gives the pharmacy
        // message.
        val isLocateUser = prefs.getBoolean("EVENT_STATE_SEE_LIST", false)
        if (isLocateUser) {
            val message = context.getString(R.string.telemed_list_notification_message)
            sendNotification(message, context)
        } else {
            val message = context.getString(R.string.telemed_list_pharmacy_notification_message)
            sendNotification(message, context)
        }
    }

    /**
     * Sends a notification to the user with the provided message.
     *
     * @param message The message to be displayed in the notification.
     * @param context The context in which the notification is being sent.
     */
    private fun sendNotification(
        message: String,
        context: Context?,
    ) {
        context?.let {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("NOTIFICATION_TELEMED_CLICK", true)

            // A different request code keeps this PendingIntent from matching an earlier one with
            // the same intent, whose extras it would otherwise share.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    fallbackRequestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            fallbackRequestCode = (fallbackRequestCode + 1).cycleIn(1..65535)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android 8.0; creating one whose id already exists adds no
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "default",
                        "Default",
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ),
                )
            }

            val notification =
                NotificationCompat.Builder(context, "default")
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setSmallIcon(R.drawable.img_logo)
                    .setLargeIcon(BitmapUtil.getBitmap(context, R.drawable.img_logo))
                    .setAutoCancel(true)
                    .setColorized(true)
                    .setColor(ResourcesCompat.getColor(context.resources, R.color.primary, null))

            // A random id posts each reminder as a separate entry instead of replacing the
            // previous one.
            val notificationId = Random.nextInt()

            notificationManager.notify(notificationId, notification.build())
        }
    }
}
