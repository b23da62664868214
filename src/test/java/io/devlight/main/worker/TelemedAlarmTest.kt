/*
 * Tests the daily telemed reminder through Robolectric's shadow alarm and notification managers.
 * `telemedAlarms` keeps only the scheduled alarms whose pending intent targets
 * `AlarmTelemedReceiver`. `fire` triggers the single such alarm, idles the main looper so the
 * receiver can post, and returns every notification text posted so far. `mainScreen` launches
 * `MainActivity` and pauses and resumes it once, so the tab navigation it holds runs. Each test
 * first allows exact alarms and signs in, and closes its screens afterwards.
 */
package io.devlight.main.worker

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.R
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.medicament.list.MedicamentListFragment
import io.devlight.testing.TestKit.all
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import io.devlight.core.platform.R as CR

/** Job 96: the lobby and the medicament list set the daily "doctors online / pharmacy" reminder; its notification opens the lobby. */
@RunWith(RobolectricTestRunner::class)
class TelemedAlarmTest {

    /**
     * A getter rather than a stored value, so each access shadows the current test's application
     * service.
     */
    private val alarms get() = shadowOf(MainKit.app.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(MainKit.app.getSystemService(NotificationManager::class.java))

    /**
     * Alarms set by other parts of the app are filtered out by the class name of the component in
     * each pending intent's saved intent.
     */
    private fun telemedAlarms() =
        alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == AlarmTelemedReceiver::class.java.name }

    /** Fires the one reminder set and answers the texts of all notifications posted so far. */
    private fun fire(): List<String?> {
        // `single()` fails the test if no reminder, or more than one, is scheduled.
        alarms.fireAlarm(telemedAlarms().single())
        // Idling lets the broadcast reach the receiver and the notification be posted before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The result covers all notifications so far, not just this firing, so a second call
        // returning one text means nothing new was added.
        return notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }
    }

    /**
     * Starts the main screen. Robolectric runs the tab host's first visibility check (posted from its onResume) before the
     * window is attached, so the host is not reported visible; paused and resumed once, it is, and the screen runs the
     * tab navigation it holds.
     */
    private fun mainScreen(intent: Intent = MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) }) =
        MainKit.launch(MainActivity::class.java, intent).also { MainKit.screens.last().pause().resume() }

    @Before
    fun signIn() {
        // Exact alarms are allowed before any screen runs; otherwise the app would not be
        // permitted to schedule an exact reminder.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        MainKit.signIn()
    }

    @After
    fun close() = MainKit.closeScreens()

    @Test
    fun `leaving the lobby sets the reminder an hour ahead, its notification opens the lobby, which sets it again`() {
        val main = mainScreen()
        (main as MainNavigable).openMainTab { openConsultation(main) }
        await("consultation types") { main.findViewById<View>(R.id.btn_main_consultation_online) }.performClick()
        await("lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        // Being in the lobby schedules nothing; the reminder is set only on leaving it.
        assertEquals(0, telemedAlarms().size)
        main.onBackPressed()
        // The await runs the main looper until exactly one reminder exists.
        val alarm = await("the reminder") { telemedAlarms().singleOrNull() }
        // The trigger time must lie 59 to 60 minutes ahead of the check. For example, an alarm set
        // for one hour ahead and checked 200 ms later is 59 min 59.8 s ahead.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in TimeUnit.MINUTES.toMillis(59)..TimeUnit.MINUTES.toMillis(60))

        // Firing the reminder posts one notification carrying the telemed message.
        assertEquals(listOf(MainKit.app.getString(CR.string.telemed_list_notification_message)), fire())
        // Launches the main screen from the intent saved in the notification's content pending
        // intent, as a tap on the notification would.
        val tapped = mainScreen(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent)
        await("the lobby") { tapped.findViewById<RecyclerView>(R.id.rv_consultation_list) }
        // Closing the screen leaves the lobby that the notification opened.
        MainKit.closeScreens()
        // Leaving the lobby again leaves exactly one reminder scheduled.
        assertEquals(1, telemedAlarms().size)
    }

    @Test
    fun `a medicament picked from the list sets the pharmacy reminder, shown once a day`() {
        val main = mainScreen()
        (main as MainNavigable).openMainTab { openMedicaments(main, CityModel(id = 1, name = "Riverton")) }
        val list = await("medicament list") { main.supportFragmentManager.all().filterIsInstance<MedicamentListFragment>().firstOrNull() }
        // `onMedicamentItemClick` is called directly with a model holding only an id.
        list.onMedicamentItemClick(MedicamentModel(id = 1))
        // After one pick, the single reminder posts the pharmacy message.
        assertEquals(listOf(MainKit.app.getString(CR.string.telemed_list_pharmacy_notification_message)), fire())
        list.onMedicamentItemClick(MedicamentModel(id = 1))
        // A second pick schedules a reminder again, but firing it adds no second notification.
        assertEquals(1, fire().size)
    }
}
