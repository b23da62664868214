/*
 * Checks the reminder alarm from end to end on Robolectric. NotificationAlarmManager.onCreate sets
 * an alarm, and the shadow alarm manager fires it into the manifest's receiver. Idling the main
 * looper lets that receiver post its notification, and a boot broadcast must then set the alarm
 * again. Each test sets the exact-alarm permission on ShadowAlarmManager before it calls onCreate,
 * because the start takes a different path when exact alarms are refused.
 */
package io.devlight.auth.worker

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import io.devlight.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.concurrent.TimeUnit

/** Reminder alarms: set, fired through the manifest's receiver into a notification, set again after a reboot; where exact alarms are not allowed the user is asked. */
@RunWith(RobolectricTestRunner::class)
class ReminderAlarmTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Test
    fun `the reminder fires a notification that opens the app and is set again, also after a reboot`() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        NotificationAlarmManager.onCreate(app)
        val alarm = alarms.peekNextScheduledAlarm()!!
        // 59 days is 5,097,600,000 ms. Using 59 rather than 60 days leaves room for the time spent
        // between onCreate and this check.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() > TimeUnit.DAYS.toMillis(59))

        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(io.devlight.core.platform.R.string.telemed_list_60_notification_message),
            posted.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the notification must open AuthActivity.
        assertEquals(AuthActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // After firing, exactly one alarm is pending: the reminder was set again and not added a
        // second time.
        assertEquals(1, alarms.scheduledAlarms.size)

        // Unlike peek, getNextScheduledAlarm removes the pending alarm. So the count of one after
        // the boot broadcast can only come from the boot receiver setting it again.
        alarms.getNextScheduledAlarm()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, alarms.scheduledAlarms.size)
        // There is still only one notification, so the reboot sets the alarm without posting
        // anything.
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun `where exact alarms are not allowed, the start asks the user for them from the application's context`() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val before = alarms.scheduledAlarms.size
        NotificationAlarmManager.onCreate(app)
        // The request is started from the application context, which has no task, so it must carry
        // FLAG_ACTIVITY_NEW_TASK, as checked below.
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked?.action)
        assertTrue(asked!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // No alarm is added while exact alarms are refused.
        assertEquals(before, alarms.scheduledAlarms.size)
    }
}
