/*
 * Robolectric tests of entering a conference from the waiting room and of the chat that follows:
 * the dialogs the entry loads, the history, the call joined on entry, the switch back to text and
 * a sent message. enter builds MainActivity from a waiting-room intent, presses enter, keeps the
 * activity in main and returns the chat intent it started; dialogOf logs in as the doctor, makes a
 * group dialog with its history and logs out. backendEngine, used by both conference test classes,
 * builds the engine data from the app's telemed URL.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.conference.QBConferenceRole
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.domain.repositories.call.CallRepository
import com.quickblox.sample.conference.kotlin.executor.resultCallback
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.users.model.QBUser
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.EngineData
import io.devlight.model.telemed.GetEngineDataModel
import io.devlight.model.telemed.PatientModel
import io.devlight.model.telemed.slot.FlagsModel
import io.devlight.testing.TestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConferenceScreensTest {
    /**
     * A new instance per test takes the next block of ten ids (1010, 1020, …); the stranger shares
     * a dialog with the doctor but not with the patient.
     */
    private val doctor = ids.addAndGet(10)
    private val patient = doctor + 1
    private val stranger = doctor + 2

    @Before
    fun leaveChat() = QBChatService.getInstance().destroy()

    @Test
    fun `entering from the waiting room loads the patient's dialogs and opens the consultation's chat`() {
        val consultation = dialogOf(doctor, patient)
        val other = dialogOf(doctor, stranger)

        val chat = enter(consultation)

        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        assertEquals(consultation.dialogId, chat.getStringExtra(Constants.EXTRA_DIALOG_ID))
        // The other dialog has the same doctor but another member, so its absence shows the loaded
        // list is the patient's, not every dialog of the doctor.
        val shown = main.viewModel.dialogs.map { it.dialogId }
        assertTrue(consultation.dialogId in shown)
        assertTrue(other.dialogId !in shown)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen, as the call is laid out for one
    fun `the chat shows the history, joins the call, goes back to the text and sends a message`() {
        val consultation = dialogOf(doctor, patient, "Good morning")
        val activity = Robolectric.buildActivity(ChatActivity::class.java, enter(consultation)).setup().get()
        val messages = activity.requireViewById<RecyclerView>(R.id.rvMessages)
        // The doctor's one history message is sent before entry, so the list is awaited until it
        // holds exactly one item.
        TestKit.await("the history", 5000, 0) { messages.adapter?.itemCount?.takeIf { it == 1 } }
        // the call is joined at once: the call takes the screen, the text chat waits behind the switch
        TestKit.await("the call", 5000) { activity.requireViewById<View>(R.id.tbEndCall).takeIf { TestKit.seen(it) } }
        assertEquals(1, activity.requireViewById<ViewGroup>(R.id.small_video_wrap).childCount)
        // waiting for the doctor: the waiting line stands clear of the doctor's name card
        val waiting = TestKit.await("the waiting line", 5000) {
            activity.requireViewById<View>(R.id.progress_bar_user_no_connect_opponent_view).takeIf { TestKit.seen(it) }
        }
        TestKit.snapshot(activity, "conference-call-waiting")
        // The on-screen rectangles of the waiting indicator and the doctor's card must not
        // overlap; bounds also fails if either has no visible area.
        assertFalse(Rect.intersects(bounds(waiting), bounds(activity.requireViewById(R.id.doctor_text_card))))
        // the doctor joins: the call shows the doctor's video with the name once at its foot
        CallRepository(activity).createSession(doctor, true) {
            it.getOrThrow().joinDialog(consultation.dialogId, QBConferenceRole.PUBLISHER, resultCallback<ArrayList<Int>> {})
        }
        TestKit.await("the doctor's video", 5000) { activity.requireViewById<ViewGroup>(R.id.large_video_wrap).takeIf { it.childCount == 1 } }
        // Among all views in the call area whose text holds the doctor's surname and name, exactly
        // one may be seen.
        val names = ArrayList<View>().also { activity.requireViewById<View>(R.id.call_wrap).findViewsWithText(it, "Petrov Ivan", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, names.count { TestKit.seen(it) })
        TestKit.snapshot(activity, "conference-call-doctor")
        // While the call is shown the message list is hidden; the back button swaps them, after
        // which the end-call button is no longer seen.
        assertFalse(TestKit.seen(messages))
        activity.requireViewById<View>(R.id.btn_back_to).performClick()
        TestKit.await("the text chat", 5000) { messages.takeIf { TestKit.seen(it) && it.childCount == 1 } }
        assertFalse(TestKit.seen(activity.requireViewById(R.id.tbEndCall)))

        activity.requireViewById<TextView>(R.id.etMessage).text = "Hello, doctor"
        activity.requireViewById<View>(R.id.ivSend).performClick()
        TestKit.await("the message", 5000) { messages.takeIf { it.childCount == 2 } }

        assertEquals(listOf("Good morning", "Hello, doctor"), shownTexts(messages))
        // the sent (blue) bubble: sender and time in the light colours of the blue, on one line, no band around them
        val header = messages.getChildAt(1).requireViewById<View>(R.id.headerRoot)
        val name = header.requireViewById<TextView>(R.id.tvName)
        val time = header.requireViewById<TextView>(R.id.tvTime)
        TestKit.snapshot(activity, "conference-chat-sent")
        assertEquals(1, time.lineCount)
        // The header's height equal to the name's height is the check that nothing surrounds them.
        assertEquals(name.height, header.height)
        assertEquals(activity.getColor(R.color.txt_inverse), name.currentTextColor)
        assertEquals(activity.getColor(R.color.txt_inverse_secondary), time.currentTextColor)
        val history = QBRestChatService.getDialogMessages(consultation, QBMessageGetBuilder()).perform()
        assertEquals(listOf("Good morning", "Hello, doctor"), history.map { it.body })
        // The server's history must match the screen, and the last sender must be the patient, so
        // the chat sends as the patient's account.
        assertEquals(patient, history.last().senderId)
    }

    private lateinit var main: MainActivity

    /** The waiting room opens the conference for the order; "enter" is pressed. Returns the chat screen's intent. */
    private fun enter(dialog: QBChatDialog): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val engine = backendEngine()
        // The same extras the waiting room gets: the dialog id, the engine under EXTRA_DIALOG_DATA
        // and the order model under EXTRA_ENGINE_DATA.
        val start = Intent(app, MainActivity::class.java)
            .putExtra(Constants.EXTRA_DIALOG_ID, dialog.dialogId)
            .putExtra(Constants.EXTRA_DIALOG_DATA, engine)
            .putExtra(Constants.EXTRA_ENGINE_DATA, order(dialog.dialogId))
        val controller = Robolectric.buildActivity(MainActivity::class.java, start).setup()
        main = controller.get()
        main.requireViewById<View>(R.id.enterToChatButton).performClick()
        return TestKit.await("the chat", 5000, 0) { shadowOf(app).nextStartedActivity }
    }

    private fun order(dialogId: String) = ConsultationOrderDetailModel(
        cancelReason = 0, startAt = "", startedAt = null, id = 1, files = null, flags = FlagsModel(true, true, true),
        isPaid = true, price = 0, doctorProfit = null, patient = PatientModel(30, "Doe", "Anna"), status = 0,
        doctor = DoctorModel(name = "Ivan", surname = "Petrov"), recommendation = "", note = "", waitingEndAt = null,
        endAt = null, engineId = 2, engineData = EngineData(docChatId = "$doctor", patChatId = "$patient", dialogId = dialogId),
        isCancel = false, isReview = false, isJoin = true, isAccept = true
    )

    /** A group dialog the doctor made with the member, with the doctor's messages in its history. */
    private fun dialogOf(owner: Int, member: Int, vararg history: String): QBChatDialog {
        // The callback ignores success and rethrows any error, so a failed login, send or logout
        // fails the test.
        val done = object : QBEntityCallback<Any?> {
            override fun onSuccess(result: Any?, params: android.os.Bundle?) = Unit
            override fun onError(e: QBResponseException) = throw e
        }
        // Logging in as the owner first makes the owner the dialog's creator, with only the member
        // listed in occupantsIds.
        QBChatService.getInstance().login(QBUser(owner), done)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.GROUP
            name = "Consultation $member"
            occupantsIds = listOf(member)
        }).perform()
        // Each text is sent with save-to-history on, so it reaches the server history the chat
        // loads; with no texts given the dialog stays empty.
        history.forEach { text -> dialog.sendMessage(QBChatMessage().apply { body = text; setSaveToHistory(true) }, done) }
        QBChatService.getInstance().logout(done)
        return dialog
    }

    /**
     * Also asserts the view has a visible area, since getGlobalVisibleRect returns false when it
     * has none.
     */
    private fun bounds(view: View) = Rect().also { assertTrue(view.getGlobalVisibleRect(it)) }

    /** The message rows the list has laid out, each seen. */
    private fun shownTexts(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .onEach { assertTrue(TestKit.seen(it)) }.map { it.requireViewById<TextView>(R.id.tvText).text.toString() }

    private companion object {
        val ids = AtomicInteger(1000)
    }
}

/**
 * QuickBlox as the telemed host's engine data sets it up (its server side on the backend stand-in, started here): the
 * waiting room keeps the first one for the process, so every test gives the same.
 */
internal fun backendEngine(): GetEngineDataModel {
    // The value of this read is unused; the read is kept for the start of the servers it triggers.
    io.devlight.testing.TestBackend.servers
    val telemed = android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.setting_telemed_url))
    // Uri.getPort gives -1 when the setting has no port, which would yield host:-1; host!! throws
    // when the URL has no host.
    val host = "${telemed.host}:${telemed.port}"
    return GetEngineDataModel("http://$host/quickblox/api", "72448", "standin-auth-key", "standin-auth-secret", telemed.host!!, "$host/quickblox/group")
}
