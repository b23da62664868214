/*
 * Schedules one exact wake-up alarm that broadcasts to AlarmReceiver, and can cancel it again.
 * onCreate must run before onDestroy, because onDestroy uses the lateinit alarm manager and
 * pending intent that only onCreate sets. On Android 12 and later, if exact alarms are not
 * allowed, onCreate opens the settings screen instead of scheduling anything.
 */
package io.devlight.auth.worker

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import java.lang.ref.WeakReference
import java.util.Calendar

object NotificationAlarmManager {

    private lateinit var alarmManager: AlarmManager
    private lateinit var pendingIntent: PendingIntent
    private var context :WeakReference<Context>? = null

    fun onCreate(context: Context) {
        this.context = WeakReference(context)
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The same request code and intent give the same PendingIntent on every call, so a
        // repeated onCreate replaces the earlier alarm and onDestroy cancels it.
        pendingIntent = PendingIntent.getBroadcast(context, 100, alarmIntent, PendingIntent.FLAG_IMMUTABLE)

        // Today's 11:00:00.000 in local time, plus a fixed millisecond offset.
        val time : Long = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY,11)
            set(Calendar.MINUTE,0)
            set(Calendar.SECOND,0)
            set(Calendar.MILLISECOND,0)
        }.timeInMillis +5184000000

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only for Android 12 (api 31) and above
            if (!alarmManager.canScheduleExactAlarms()) {
                // Exact alarms aren't allowed: instruct the user to grant the "Alarms & reminders" permission
                try {
                    val permissionIntent = Intent()
                    permissionIntent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                    // onCreate runs from the Application and the alarm receiver, neither an activity.
                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(permissionIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }else {
                // RTC_WAKEUP uses wall-clock time and wakes the device, and AllowWhileIdle lets
                // the alarm fire during Doze.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        }
    }

    private fun Context.showSetAlarmToast() {
        Toast.makeText(this, "set alarm", Toast.LENGTH_SHORT).show()
    }

    fun onDestroy() {
        // Throws UninitializedPropertyAccessException if onCreate never ran.
        alarmManager.cancel(pendingIntent)
    }

}
