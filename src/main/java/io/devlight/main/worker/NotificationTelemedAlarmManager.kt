/*
 * Schedules one exact wake-up alarm an hour ahead that delivers a broadcast to
 * AlarmTelemedReceiver, and cancels it on request. onCreate must run before onDestroy, since
 * onDestroy reads lateinit fields and throws if they were never set.
 */
package io.devlight.main.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Toast
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Schedules a one-time exact alarm that triggers the telemed notification receiver.
 */
object NotificationTelemedAlarmManager {
    private var context: WeakReference<Context>? = null
    private lateinit var alarmManager: AlarmManager
    private lateinit var pendingIntent: PendingIntent

    fun onCreate(context: Context) {
        NotificationTelemedAlarmManager.context = WeakReference(context)
        val alarmIntent =
            Intent(
                context,
                AlarmTelemedReceiver::class.java,
            )
        alarmManager =
            context.getSystemService(
                Context.ALARM_SERVICE,
            ) as AlarmManager
        // With the fixed request code 100 and the same intent, repeated calls get an equal
        // PendingIntent, so a new alarm replaces the earlier one instead of adding another.
        pendingIntent =
            PendingIntent.getBroadcast(
                context,
                100,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE,
            )

        val timeNow = Calendar.getInstance()
        // Fire one hour from now
        val timeStart =
            timeNow.timeInMillis +
                3600000L
        // RTC_WAKEUP uses wall-clock time and wakes the device; the AllowWhileIdle variant still
        // fires during Doze.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            timeStart,
            pendingIntent,
        )
    }

    private fun showSetAlarmToast(context: Context) {
        Toast.makeText(context, "set alarm", Toast.LENGTH_SHORT).show()
    }

    fun onDestroy() {
        alarmManager.cancel(pendingIntent)
    }
}
