/*
 * Reacts to a broadcast by posting a reminder notification that opens AuthActivity, then calls
 * NotificationAlarmManager.onCreate; a boot broadcast skips the notification and only makes that
 * call. sendNotification is the single posting path. It takes the next request code from the
 * file-level fallbackRequestCode counter, registers the "default" channel and posts under a random
 * id. Two day-based helpers read the ONLINE_TIME_KEY timestamp from SharedPreferences and turn the
 * gap into whole days. On matching day counts they log a SHOW_NOTIFICATION analytics event before
 * posting.
 */
package io.devlight.auth.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.auth.AuthActivity
import io.devlight.auth.R
import io.devlight.core.common.extension.cycleIn
import io.devlight.core.platform.toolbox.util.BitmapUtil
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Receives both the boot broadcast and the reminder broadcast; onReceive tells them apart by
 * action.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only the boot action is recognised; any other action, including a null one, takes the
        // reminder path.
        val isReboot = intent.action == "android.intent.action.BOOT_COMPLETED"
        if (isReboot) NotificationAlarmManager.onCreate(context)
        else {
            val text = context.getString(io.devlight.core.platform.R.string.telemed_list_60_notification_message)
            sendNotification(message = text, context = context)
            // Both branches end in NotificationAlarmManager.onCreate; here it runs only after the
            // notification has been posted.
            NotificationAlarmManager.onCreate(context)
        }
    }

    /**
     * Builds and posts one notification on the "default" channel whose tap opens AuthActivity with
     * the NOTIFICATION_TELEMED_CLICK extra set; the message serves as both the collapsed text and
     * the expanded big text.
     */
    private fun sendNotification(
        title: String? = null,
        message: String,
        context: Context?
    ) {
        // A null context posts nothing and leaves fallbackRequestCode unchanged.
        if (context != null) {
            val notificationId = Random.nextInt() //случайный идентификатор уведомления
            val action = Intent(context, AuthActivity::class.java)
            // If AuthActivity is already in the task, the activities above it are cleared rather
            // than a new instance being stacked on top.
            action.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            action.putExtra("NOTIFICATION_TELEMED_CLICK", true)

            // Intents that differ only in extras count as equal for PendingIntent matching, so a
            // fresh request code per call keeps each notification's PendingIntent separate. The
            // shared counter starts at 1 and is advanced with cycleIn(1..65535) after each use,
            // e.g. 1 is used and 2 is stored.
            val requestCode = fallbackRequestCode
            fallbackRequestCode = (fallbackRequestCode + 1).cycleIn(1..65535)

            // FLAG_IMMUTABLE fixes the intent contents; Android 12 and later require a mutability
            // flag on every PendingIntent.
            val onClickPending = PendingIntent.getActivity(
                context,
                requestCode,
                action,
                PendingIntent.FLAG_IMMUTABLE
            )
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification channels exist only from API 26. There the builder's "default" channel
            // id must be registered before notify, and re-registering the same id on each call
            // keeps a single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "Default"
                val channel = NotificationChannel("default", name, NotificationManager.IMPORTANCE_DEFAULT)
                //регистрация канала в системе
                notificationManager.createNotificationChannel(channel)
            }

            // setColorized with setColor tints the notification with R.color.primary; the logo is
            // both the small icon and, through BitmapUtil, the large icon.
            val builder = NotificationCompat.Builder(context, "default")
                .setContentText(message)
                .setContentIntent(onClickPending)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setSmallIcon(R.drawable.img_logo)
                .setLargeIcon(
                    BitmapUtil.getBitmap(
                        context = context,
                        drawableRes = R.drawable.img_logo
                    )
                )
                .setAutoCancel(true)
                .setColorized(true)
                .setColor(
                    ResourcesCompat.getColor(context.resources, R.color.primary, null)
                ) // Устанавливаем цвет уведомления
            // With a random id a new notification usually sits beside earlier ones; only an id
            // clash would replace one.
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Posts one of four inactivity reminders, chosen by how many whole days have passed since the
     * stored ONLINE_TIME_KEY time, and logs that day count as the DATE analytics property first.
     */
    private fun buildNotUseNotification(
        context: Context,
        shared: SharedPreferences,
        analyticsHelper: AnalyticsHelper
    ) {
        // toDays truncates, so both 50 hours and 71 hours since the stored time give 2 days. With
        // no stored value the default 0 makes the gap the whole epoch time, far more days than any
        // branch.
        val currentTimestamp = Calendar.getInstance().timeInMillis
        val onlineTimestamp = shared.getLong("ONLINE_TIME_KEY", 0L)
        val differenceTimestamp = currentTimestamp - onlineTimestamp
        val differenceDateDay = TimeUnit.MILLISECONDS.toDays(differenceTimestamp)

        // Only exact day counts match; any other gap, including a negative one from a stored time
        // in the future, posts and logs nothing.
        when (differenceDateDay) {
            2L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.DATE, 2)
                        }
                    )
                )
                val title = context.getString(R.string.not_use_2_notification_title)
                val message = context.getString(R.string.not_use_2_notification_message)
                sendNotification(title, message, context)
            }

            7L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.DATE, 7)
                        }
                    )
                )
                val title = context.getString(R.string.not_use_7_notification_title)
                val message = context.getString(R.string.not_use_7_notification_message)
                sendNotification(title, message, context)
            }

            15L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.DATE, 15)
                        }
                    )
                )
                val title = context.getString(R.string.not_use_15_notification_title)
                val message = context.getString(R.string.not_use_15_notification_message)
                sendNotification(title, message, context)
            }

            28L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.DATE, 28)
                        }
                    )
                )
                val title = context.getString(R.string.not_use_28_notification_title)
                val message = context.getString(R.string.not_use_28_notification_message)
                sendNotification(title, message, context)
            }
        }
    }

    /**
     * Runs the same day-gap check as buildNotUseNotification on days 2, 4, 7 and 12, and each
     * event also carries iterativity as CONTENT_TYPE. Day 2 posts the caller's title and message;
     * days 4, 7 and 12 shadow them with string resources.
     */
    private fun buildStateNotUseNotification(
        context: Context,
        shared: SharedPreferences,
        title: String,
        message: String,
        analyticsHelper: AnalyticsHelper,
        iterativity: Int
    ) {
        // The gap is computed as above, so a 4-day match is any gap from 96 hours up to but not
        // including 120 hours.
        val currentTimestamp = Calendar.getInstance().timeInMillis
        val onlineTimestamp = shared.getLong("ONLINE_TIME_KEY", 0L)
        val differenceTimestamp = currentTimestamp - onlineTimestamp
        val differenceDateDay = TimeUnit.MILLISECONDS.toDays(differenceTimestamp)

        when (differenceDateDay) {
            2L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, iterativity)
                            toValue(AnalyticsHelper.EventProperty.DATE, 2)
                        }
                    )
                )
                sendNotification(title, message, context)
            }

            4L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, iterativity)
                            toValue(AnalyticsHelper.EventProperty.DATE, 4)
                        }
                    )
                )
                val title = context.getString(R.string.states_not_use_4_notification_title)
                val message = context.getString(R.string.states_not_use_4_notification_message)
                sendNotification(title, message, context)
            }

            7L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, iterativity)
                            toValue(AnalyticsHelper.EventProperty.DATE, 7)
                        }
                    )
                )
                val title = context.getString(R.string.states_not_use_7_notification_title)
                val message = context.getString(R.string.states_not_use_7_notification_message)
                sendNotification(title, message, context)
            }

            12L -> {
                analyticsHelper.logEvent(
                    event = AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.SHOW_NOTIFICATION,
                        eventProps = {
                            toValue(AnalyticsHelper.EventProperty.CONTENT_TYPE, iterativity)
                            toValue(AnalyticsHelper.EventProperty.DATE, 12)
                        }
                    )
                )
                val title = context.getString(R.string.states_not_use_12_notification_title)
                val message = context.getString(R.string.states_not_use_12_notification_message)
                sendNotification(title, message, context)
            }
        }
    }
}
