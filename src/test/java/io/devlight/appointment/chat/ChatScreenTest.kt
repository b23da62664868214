package io.devlight.appointment.chat

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.videochat.webrtc.QBRTCClient
import io.devlight.core.common.language.Language
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.testing.TestBackend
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
        QBRTCClient.getInstance(MainKit.app).destroy()
        MainKit.closeScreens()
        QBChatService.getInstance().destroy()
    }

    private fun chat(order: ConsultationOrderModel, intent: Intent = MainKit.opened { ChatActivity.show(it, order) }) =
        MainKit.launch(ChatActivity::class.java, intent)

    private fun remoteStatus(id: Int) = runBlocking { MainKit.di.instance<TelemedRepository>().getOrder(id, Language.UA)!!.status }

    @Test
    fun `the chat opens the doctor's dialog, sends a message and finishes the consultation when closed`() {
        val order = orderOnline()
        TestBackend.servers.telemed.setPaid(order.id)
        TestBackend.servers.telemed.setOrderStatus(order.id, 4)
        val chat = chat(order)
        val text = chat.screenVm<TextChatViewModel>()
        await("the doctor's dialog") { text.chatInfo.value }
        assertTrue(order.engineData.docChatId!!.toInt() in text.dialog!!.occupants)

        chat.findViewById<EditText>(R.id.edit)!!.setText("Hello, doctor")
        chat.findViewById<View>(R.id.btn_send)!!.performClick()
        assertEquals(listOf("Hello, doctor"), QBRestChatService.getDialogMessages(text.dialog, null).perform().map { it.body })

        chat.findViewById<View>(R.id.btn_chat_close)!!.performClick()
        val sheet = await("the close dialog") { chat.supportFragmentManager.findFragmentByTag("closeChatDialogTag") as? DialogFragment }
        sheet.dialog!!.findViewById<View>(R.id.lb_dialog_bs_right)!!.performClick()
        assertEquals(5, await("the finished consultation") { remoteStatus(order.id).takeIf { it == 5 } })
    }

    @Test
    fun `an audio call takes the screen from the text chat and hanging up gives it back`() {
        val order = orderOnline()
        shadowOf(MainKit.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = chat(order)
        await("the chat sign-in") { chat.screenVm<ChatViewModel>().readyChat.value?.takeIf { it } }
        fun shown() = listOf("textChat", "mediaChat").filter { chat.supportFragmentManager.findFragmentByTag(it)!!.isHidden.not() }
        val audio = chat.findViewById<View>(R.id.btn_chat_audio)!!
        val before = audio.visibility

        audio.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("mediaChat"), shown())
        assertEquals(View.GONE, audio.visibility)

        chat.findViewById<View>(R.id.llHangUpAudio)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("textChat"), shown())
        assertEquals(before, audio.visibility)
    }

    @Test
    fun `the countdown goes on from the consultation's saved time and an expired slot closes the chat`() {
        val order = orderOnline()
        val users = MainKit.di.instance<UserRepository>()
        users.saveTimeConsultationForUser(order.id.toLong(), 900)
        val timer = chat(order).findViewById<TextView>(R.id.txtChatTimer)!!
        assertTrue(timer.text.toString(), timer.text.contains("04:5"))
        MainKit.closeScreens()

        users.saveTimeConsultationForUser(order.id.toLong(), 1201)
        assertTrue(chat(order).isFinishing)
    }

    @Test
    fun `after connection problems the retry reopens the chat of the same consultation`() {
        val order = orderOnline()
        val sent = Intent(MainKit.opened { ChatActivity.show(it, order) })
            .putExtra(ChatActivity.EXTRA_KEY_CONSULTATION_ID, order.id.toLong()).putExtra(ChatActivity.EXTRA_KEY_DOCTOR_NAME, "")
        val problems = MainKit.launch(ConnectionProblemsActivity::class.java, sent)
        problems.findViewById<View>(R.id.btn_restore_consultation)!!.performClick()
        assertTrue(problems.isFinishing)
        val again = shadowOf(problems).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, again.component?.className)

        val chat = chat(order, again)
        assertEquals(order.id, chat.screenVm<ChatViewModel>().consultationOrderModel!!.id)
        await("the chat sign-in") { chat.screenVm<ChatViewModel>().readyChat.value?.takeIf { it } }
        assertFalse(chat.isFinishing)
    }
}
