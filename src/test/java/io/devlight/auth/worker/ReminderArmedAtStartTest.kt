package io.devlight.auth.worker

import android.app.AlarmManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The app's start sets the 60-day reminder, which the alarm and a reboot then set again. */
@RunWith(RobolectricTestRunner::class)
class ReminderArmedAtStartTest {

    companion object {
        /** Runs before the app starts for the test: exact alarms allowed (Robolectric resets this after each test). */
        @JvmStatic @BeforeClass
        fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun `the app's start sets the reminder 60 days ahead`() {
        val app = RuntimeEnvironment.getApplication()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() > TimeUnit.DAYS.toMillis(59))
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
