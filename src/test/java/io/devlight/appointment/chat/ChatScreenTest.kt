/*
 * Robolectric tests of a consultation's in-app chat, which runs on QuickBlox. Each test signs the
 * patient in first and, when it ends, tears down the QuickBlox call client, then the open screens,
 * then the chat service. Orders come from `orderOnline`, and the test changes their state through
 * `TestBackend.servers.telemed`. The chat is reached either by launching `ChatActivity` with the
 * intent that `show` builds, or through `chatFromDetail`, which follows the detail screen and the
 * waiting room. Assertions read the screen's views, the view models found through `screenVm`, and
 * the order status read back through `TelemedRepository`.
 */
package io.devlight.appointment.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.chat.QBChatService
import com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity as WaitingRoom
import com.quickblox.chat.QBRestChatService
import com.quickblox.users.model.QBUser
import com.quickblox.videochat.webrtc.QBRTCClient
import io.devlight.appointment.chat.detail.ConsultationDetailActivity
import io.devlight.appointment.chat.detail.info.ConsultationDetailInfoFragment
import io.devlight.core.common.language.Language
import io.devlight.core.platform.Constant
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.navigation.ConsultationNavigable
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.all
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 38–39: the in-app chat of a consultation (sign-in, the doctor's dialog, calls, finishing) and the connection-problems retry. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    @Before
    fun signIn() = signInPatient()

    @After
    fun close() {
        // The QuickBlox clients are reached through `getInstance`, so they outlive single screens
        // unless they are destroyed here after each test.
        QBRTCClient.getInstance(MainKit.app).destroy()
        MainKit.closeScreens()
        QBChatService.getInstance().destroy()
    }

    /**
     * The default intent is the one `ChatActivity.show` would start. `chatFromDetail` passes in
     * the intent the detail screen actually started.
     */
    private fun chat(order: ConsultationOrderModel, intent: Intent = MainKit.opened { ChatActivity.show(it, order) }) =
        MainKit.launch(ChatActivity::class.java, intent)

    /**
     * Reads the order again through the repository, so the status is the one held by the fake
     * server and not the one on screen; `!!` fails the test if the order is missing.
     */
    private fun remoteStatus(id: Int) = runBlocking { MainKit.di.instance<TelemedRepository>().getOrder(id, Language.UA)!!.status }

    /** The texts of the message rows the list has laid out, each row seen. */
    private fun shownMessages(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .onEach { assertTrue(TestKit.seen(it)) }
        .mapNotNull { it.findViewById<TextView>(R.id.txt_message)?.takeIf { t -> t.visibility == View.VISIBLE }?.text?.toString() }

    /**
     * The chat of an in-progress order as the app reaches it: the detail leads to the waiting room, which sets QuickBlox
     * up from the order's engine data; the detail's own sign-in to the chat (no screen calls it yet) then opens the chat.
     */
    private fun chatFromDetail(order: ConsultationOrderModel): ChatActivity {
        // Builds the detail model from a fresh copy of the order, so it carries the status that
        // was set on the server before this call.
        val model = runBlocking {
            MainKit.di.instance<ConsultationOrderDetailMapper>().mapFrom(MainKit.di.instance<TelemedRepository>().getOrder(order.id, Language.UA)!!)
        }
        val detail = MainKit.launch(ConsultationDetailActivity::class.java, MainKit.opened { MainKit.di.instance<ConsultationNavigable>().openConsultationDetail(it, model) })
        val status = detail.findViewById<TextView>(R.id.txt_consultation_detail_status)!!
        // Waits until the screen shows the in-progress state, since the start button belongs to
        // that state.
        await("the order in progress") { status.text.toString().takeIf { it == detail.getString(R.string.consultation_state_proccesing) } }
        await("the start button") { detail.findViewById<View>(R.id.btn_state_consultation)?.takeIf { seenScrolledTo(it) } }.performClick()
        // Drains the detail screen's started intents until one targets the waiting room; any
        // others are taken off the queue.
        val room = await("the waiting room") {
            generateSequence { shadowOf(detail).nextStartedActivity }.firstOrNull { it.component?.className == WaitingRoom::class.java.name }
        }
        MainKit.launch(WaitingRoom::class.java, room)

        // Finds the info page among all fragments of the detail screen and calls its sign-in with
        // the patient's QuickBlox user id.
        val info = detail.supportFragmentManager.all().filterIsInstance<ConsultationDetailInfoFragment>().first()
        val qbUser = runBlocking { MainKit.di.instance<UserRepository>().getQBUserId() }
        info.loginToChat(QBUser(qbUser), model)
        // The sign-in starts the chat for a result, so the intent is read from the for-result
        // queue.
        val opened = await("the chat") { shadowOf(detail).nextStartedActivityForResult }.intent
        assertEquals(ChatActivity::class.java.name, opened.component?.className)
        return chat(order, opened)
    }

    @Test
    fun `the chat the detail opens shows the messages and files sent, rings for the doctor's call and finishes the consultation`() {
        // Status 4 is set after the order is marked paid, and `chatFromDetail` waits for the
        // screen to show the in-progress state.
        val order = orderOnline()
        TestBackend.servers.telemed.setPaid(order.id)
        TestBackend.servers.telemed.setOrderStatus(order.id, 4)
        val chat = chatFromDetail(order)
        val text = chat.screenVm<TextChatViewModel>()
        await("the doctor's dialog") { text.chatInfo.value }
        // The doctor's chat id from the order's engine data must be among the dialog's occupants.
        assertTrue(order.engineData.docChatId!!.toInt() in text.dialog!!.occupants)
        assertTrue(TestKit.seen(chat.findViewById(R.id.txt_doctor_name)!!))

        chat.findViewById<EditText>(R.id.edit)!!.setText("Hello, doctor")
        chat.findViewById<View>(R.id.btn_send)!!.performClick()
        val messages = chat.findViewById<RecyclerView>(R.id.rvMessages)!!
        assertEquals(listOf("Hello, doctor"), await("the message shown") { shownMessages(messages).takeIf { it.isNotEmpty() } })
        // The message must also be stored on the server side of the dialog, not only shown in the
        // list.
        assertEquals(listOf("Hello, doctor"), QBRestChatService.getDialogMessages(text.dialog, null).perform().map { it.body })

        // a file: the attach sheet's file button, the picker's answer
        shadowOf(MainKit.app).grantPermissions(*Constant.RuntimePermission.Storage.ALL)
        chat.findViewById<View>(R.id.btn_attach_file)!!.performClick()
        val attach = await("the attach sheet") {
            chat.supportFragmentManager.all().firstOrNull { it.tag == "attachFileDialogTag" } as? DialogFragment
        }
        // The sheet's left button is the file option, and it starts the file picker for a result.
        attach.dialog!!.findViewById<View>(R.id.lb_dialog_bs_left)!!.performClick()
        val picker = await("the file picker") { shadowOf(chat).nextStartedActivityForResult }
        val scan = File(MainKit.app.cacheDir, "scan.pdf").apply { writeText("x-ray") }
        // Answers the picker with a file URI, as the system picker would.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(scan)))
        // The file appears as a second row showing its file name.
        assertEquals(listOf("Hello, doctor", "scan.pdf"), await("the file shown") { shownMessages(messages).takeIf { it.size == 2 } })

        // the doctor calls: the incoming call takes the screen, answering it shows the call
        TestBackend.servers.telemed.callPatient(order.id, true)
        val incoming = await("the incoming call") { chat.findViewById<TextView>(R.id.tvDoctorName)?.takeIf { TestKit.seen(it) && it.text.isNotEmpty() } }
        assertTrue(incoming.text.toString(), incoming.text.contains(order.doctorSlotModel.doctor.fullNameFormatted))
        // Camera and microphone are granted before accepting, and the call view must then hide the
        // message list.
        shadowOf(MainKit.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        chat.findViewById<View>(R.id.btnAcceptCall)!!.performClick()
        await("the call") { chat.findViewById<View>(R.id.llHangUpVideo)?.takeIf { TestKit.seen(it) } }
        assertFalse(TestKit.seen(messages))
        chat.findViewById<View>(R.id.llHangUpVideo)!!.performClick()
        await("the text chat back") { messages.takeIf { TestKit.seen(it) } }

        chat.findViewById<View>(R.id.btn_chat_close)!!.performClick()
        val sheet = await("the close dialog") { chat.supportFragmentManager.findFragmentByTag("closeChatDialogTag") as? DialogFragment }
        // The close sheet's right button confirms. The server status must then move from 4 to 5,
        // which `remoteStatus` polls for.
        sheet.dialog!!.findViewById<View>(R.id.lb_dialog_bs_right)!!.performClick()
        assertEquals(5, await("the finished consultation") { remoteStatus(order.id).takeIf { it == 5 } })
    }

    @Test
    fun `an audio call takes the screen from the text chat and hanging up gives it back`() {
        val order = orderOnline()
        // Only the microphone is granted, which is all an audio call is given here.
        shadowOf(MainKit.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = chat(order)
        // The chat buttons are used only after the chat view model reports that sign-in is ready.
        await("the chat sign-in") { chat.screenVm<ChatViewModel>().readyChat.value?.takeIf { it } }
        val audio = chat.findViewById<View>(R.id.btn_chat_audio)!!
        // Remembered so the check after hanging up can compare against the button's visibility
        // before the call.
        val before = audio.visibility

        audio.performClick()
        // Runs the UI work that the click posted to the main looper before checking the views.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TestKit.seen(chat.findViewById(R.id.llHangUpAudio)!!))
        assertTrue(TestKit.seen(chat.findViewById(R.id.tv_back_to_text_chat)!!))
        assertFalse(TestKit.seen(chat.findViewById(R.id.rvMessages)!!))
        assertEquals(View.GONE, audio.visibility)

        // Hanging up must bring the message list back and restore the audio button's visibility.
        chat.findViewById<View>(R.id.llHangUpAudio)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TestKit.seen(chat.findViewById(R.id.rvMessages)!!))
        assertEquals(before, audio.visibility)
    }

    @Test
    fun `a video call asks for the microphone along with the camera`() {
        // Only the camera is granted, yet the request must still list the camera along with the
        // microphone.
        shadowOf(MainKit.app).grantPermissions(Manifest.permission.CAMERA)
        val chat = chat(orderOnline())
        await("the chat sign-in") { chat.screenVm<ChatViewModel>().readyChat.value?.takeIf { it } }
        chat.findViewById<View>(R.id.btn_chat_video)!!.performClick()
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            shadowOf(chat).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun `the countdown goes on from the consultation's saved time and an expired slot closes the chat`() {
        val order = orderOnline()
        val users = MainKit.di.instance<UserRepository>()
        // Saves 900 as the consultation's time for this order before the chat opens; the timer is
        // then expected to show a value starting with 04:5.
        users.saveTimeConsultationForUser(order.id.toLong(), 900)
        val timer = chat(order).findViewById<TextView>(R.id.txtChatTimer)!!
        assertTrue(timer.text.toString(), timer.text.contains("04:5"))
        assertTrue(TestKit.seen(timer))
        // Closes the first chat so the second launch starts fresh.
        MainKit.closeScreens()

        // With 1201 saved, the chat finishes as soon as it is opened.
        users.saveTimeConsultationForUser(order.id.toLong(), 1201)
        assertTrue(chat(order).isFinishing)
    }

    @Test
    fun `after connection problems the retry reopens the chat of the same consultation`() {
        val order = orderOnline()
        // The intent carries the consultation id as a long and an empty doctor name, the extras
        // the problems screen is given.
        val sent = Intent(MainKit.opened { ChatActivity.show(it, order) })
            .putExtra(ChatActivity.EXTRA_KEY_CONSULTATION_ID, order.id.toLong()).putExtra(ChatActivity.EXTRA_KEY_DOCTOR_NAME, "")
        val problems = MainKit.launch(ConnectionProblemsActivity::class.java, sent)
        val retry = problems.findViewById<TextView>(R.id.btn_restore_consultation)!!
        assertTrue(TestKit.seen(retry) && retry.text.isNotBlank())
        retry.performClick()
        // The retry both finishes the problems screen and starts `ChatActivity`.
        assertTrue(problems.isFinishing)
        val again = shadowOf(problems).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, again.component?.className)

        val chat = chat(order, again)
        // The reopened chat must hold the same order, and it must sign in without finishing.
        assertEquals(order.id, chat.screenVm<ChatViewModel>().consultationOrderModel!!.id)
        await("the chat sign-in") { chat.screenVm<ChatViewModel>().readyChat.value?.takeIf { it } }
        assertFalse(chat.isFinishing)
    }
}
