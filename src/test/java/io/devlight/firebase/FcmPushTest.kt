/*
 * Robolectric tests that feed FCM data messages to the app's NotificationManager, or launch
 * SplashActivity with tray extras, and then check what reaches the notification repository or the
 * system tray. Every path first waits for the unique session-cleanup work to finish, so that the
 * cleanup run at app start cannot erase the notification under test. Stored notifications are read
 * back the way a screen reads them: by collecting the repository's consume-once flow on the main
 * scope and mapping the result with the mapper from DI. Posted notifications come from the shadow
 * of the system NotificationManager, and their content intents are fired or unpacked to see where
 * a tap leads.
 */
package io.devlight.firebase

import android.app.Application
import android.content.Intent
import android.app.NotificationManager as SystemNotificationManager
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import io.devlight.firebase.fcm.NotificationManager
import io.devlight.model.fcm.FcmNotificationModel
import io.devlight.model.fcm.typemodel.FcmNotificationConsultationFinishedModel
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryPageModel
import io.devlight.splash.SplashActivity
import io.devlight.testing.TestKit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Pushes through the app's NotificationManager: telemed order events are kept for the open
 * consultation screens, the others become notifications whose tap opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class FcmPushTest {

    /**
     * Getters rather than stored values, so each use reads the application and DI container of the
     * test that is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The cast requires the Robolectric application to implement DIAware, and `direct` gives
     * blocking `instance<T>()` lookups.
     */
    private val di get() = (app as DIAware).direct
    /**
     * The system service is imported under an alias because the app's own NotificationManager has
     * the same name; this lists everything posted so far in the test.
     */
    private val posted get() = shadowOf(app.getSystemService(SystemNotificationManager::class.java)).allNotifications

    /** Waits until the app's start has cleared the last session's stored notifications. */
    private fun awaitCleanup() {
        val work = WorkManager.getInstance(app)
        // Waits up to 5000 ms until every WorkInfo of the unique work is finished, with takeIf
        // turning false into null. `all` is true on an empty list, so if no cleanup was ever
        // enqueued the wait ends at once.
        TestKit.await("the session cleanup", 5000) { work.getWorkInfosForUniqueWork("FCM_NOTIFICATION_SESSION_CLEANUP").get().all { it.state.isFinished }.takeIf { it } }
    }

    /** Pushes once the app's start has cleared the last session's stored notifications. */
    private fun push(vararg data: Pair<String, String>) {
        awaitCleanup()
        // The message is handed straight to handleMessage, with no messaging service in between.
        // The sender and message id are the same on every push, so two pushes in one test differ
        // only in their data.
        NotificationManager(app).handleMessage(RemoteMessage.Builder("app@fcm").setMessageId("m1").setData(mapOf(*data)).build())
    }

    /** The stored notification, as a screen reads it: collected on the main thread, consumed once read. */
    private fun lastStored(): FcmNotificationModel? {
        var stored: FcmNotificationRepoModel? = null
        // Collects on MainScope because screens read the repository on the main thread. `first {
        // it != null }` suspends until something is stored, and reading it consumes it, so a
        // second call would not find the same notification.
        val job = MainScope().launch { stored = di.instance<FcmNotificationRepository>().observeAndConsumeLastFcmNotification().first { it != null } }
        // Returns as soon as the collector has set `stored`, or gives up after 5000 ms.
        TestKit.poll(5000) { stored }
        // Cancels the collection so that, if nothing arrived, it does not keep running after the
        // test.
        job.cancel()
        // Null when nothing was stored in time. Otherwise the mapper chooses the model subtype,
        // and the caller's cast fails if the type is wrong.
        return stored?.let { di.instance<FcmNotificationModelMapper>().mapFrom(it) }
    }

    @Test
    fun `a finished consultation is kept for the chat and not shown`() {
        // FCM data values are all strings: "7" must become the Int 7 and "true" the Boolean true.
        push("type" to "order:consultation:finished", "slot_id" to "3", "order_id" to "7", "can_create_review" to "true")
        val stored = lastStored() as FcmNotificationConsultationFinishedModel
        assertEquals(7, stored.orderId)
        assertTrue(stored.canCreateReview)
        // The tray stays empty because a finished consultation is only stored and never shown.
        assertTrue(posted.isEmpty())
    }

    @Test
    fun `a finished consultation tapped from the tray, its extras all strings, is kept for the chat`() {
        // Waits for the cleanup before the splash starts, so the cleanup cannot wipe what the
        // splash stores.
        awaitCleanup()
        val extras = mapOf("id" to "1", "type" to "order:consultation:finished", "slot_id" to "3", "order_id" to "7", "can_create_review" to "true")
        // Every extra is a String, as in a tray-tap intent, so the splash must parse them into the
        // same model that the push path builds.
        TestKit.launch(SplashActivity::class.java, Intent().apply { extras.forEach { (key, value) -> putExtra(key, value) } })
        val stored = lastStored() as FcmNotificationConsultationFinishedModel
        assertEquals(7, stored.orderId)
        assertTrue(stored.canCreateReview)
    }

    @Test
    fun `a doctor page push is shown and its tap opens the app`() {
        push("type" to "doctor_page", "doctor_id" to "12", "title" to "Doctor")
        // `first` throws if no posted notification carries a content intent.
        val notification = posted.first { it.contentIntent != null }
        notification.contentIntent.send()
        // Firing the PendingIntent starts an activity, which the shadow application records.
        // Polling for up to 5000 ms waits until one shows up.
        val started = TestKit.poll(5000) { shadowOf(app).nextStartedActivity }
        // The tap goes to the auth screen rather than straight to the doctor page.
        assertEquals("app.intent.action.open.AUTH", started?.action)
    }

    @Test
    fun `each push is shown once, and two pushes with the same id open their own laboratories`() {
        push("type" to "lab_brand_page", "lab_brand_id" to "5", "title" to "Lab", "body" to "Five")
        push("type" to "lab_brand_page", "lab_brand_id" to "6", "title" to "Lab", "body" to "Six")
        // For each posted notification, reads the laboratory id from the model parcelled into its
        // content intent. The result is null where there is no content intent or no such extra.
        val opened = posted.map { notification ->
            notification.contentIntent?.let { shadowOf(it).savedIntent.getParcelableExtra<FcmNotificationLaboratoryPageModel>(NotificationManager.EXTRA_KEY_NOTIFICATION)?.laboratoryId }
        }
        // Sorting with null counted as 0 makes the check independent of posting order. Exactly [5,
        // 6] means there are two notifications, one per push, each with its own id; if the second
        // had replaced the first or overwritten its intent, the list would be [6] or [6, 6].
        assertEquals(listOf(5L, 6L), opened.sortedBy { it ?: 0L })
    }
}
