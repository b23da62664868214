/*
 * Robolectric tests of the web-view chat that the consultation waiting room opens: each makes a
 * paid order on the test backend through the repository, brings up the chat and checks the page it
 * loads, its countdown clock and its close flow. paidOrder builds the order as the waiting room
 * receives it; waitingRoomOpens changes the order's status and polls for the chat the room starts.
 */
package com.peldatix.chat

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.peldatix.chat.ui.activity.ChatWebViewActivity
import io.devlight.appointment.doctor.create.consultation.DoctorConsultationExpectationActivity
import io.devlight.core.common.language.Language
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.model.telemed.MakeOrderParamRepoModel
import io.devlight.maintab.MainKit
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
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

/** Job 44: a consultation on the DocUA engine leaves the waiting room for the web-view chat on the order's chat page. */
@RunWith(RobolectricTestRunner::class)
class WebViewChatTest {

    private val telemed get() = TestBackend.servers.telemed
    private val repo get() = MainKit.di.instance<TelemedRepository>()

    @Before
    fun signIn() = MainKit.signIn()

    @After
    fun close() = MainKit.closeScreens()

    private fun remote(id: Int) = runBlocking { repo.getOrder(id, Language.UA)!! }

    /** A paid online order with doctor 1 on the given engine, as the waiting room receives it. */
    private fun paidOrder(engine: Int): ConsultationOrderDetailModel {
        val id = runBlocking {
            repo.makeOrder(MakeOrderParamRepoModel(101, null, null, "380501112233", "Ivan", "Petrenko", Date(0), false, ""))!!.id
        }
        telemed.setEngine(id, engine)
        telemed.setPaid(id)
        // The order is read back and mapped only after the server changes, so the model carries
        // the engine data the chat loads.
        return MainKit.di.instance<ConsultationOrderDetailMapper>().mapFrom(remote(id))
    }

    /** The doctor opens the consultation; the waiting room hears it over its socket (told again until it is connected). */
    private fun waitingRoomOpens(order: ConsultationOrderDetailModel): Intent? {
        val room = MainKit.launch(DoctorConsultationExpectationActivity::class.java,
            MainKit.opened { MainKit.di.instance<AppointmentTabNavigable>().openConsultationExpectation(it, order) })
        telemed.setOrderStatus(order.id, 3)
        var tick = 0
        return TestKit.poll(10_000) {
            // The post-increment makes polls 20, 40, 60… (tick 19, 39, 59) publish the status
            // event again; each poll reads the room's next started activity, and the first
            // non-null one ends the wait.
            if (tick++ % 20 == 19) telemed.publish(MainKit.store.accountByPhone("380501112233").id, "telemed:status:changed")
            shadowOf(room).nextStartedActivity
        }
    }

    @Test
    fun `the waiting room opens the web chat on the order's chat page, and closing it finishes the consultation`() {
        val order = paidOrder(engine = 1)
        val toChat = waitingRoomOpens(order)!!
        assertEquals(ChatWebViewActivity::class.java.name, toChat.component?.className)

        val chat = MainKit.launch(ChatWebViewActivity::class.java, toChat)
        val url = shadowOf(chat.findViewById<WebView>(R.id.chat_web_view)!!).lastLoadedUrl
        assertEquals(order.engineData.url, url)
        // The page must be the order's own chat page: the same URL as the mapped engine data, on
        // the local test server, ending with the order's id.
        assertTrue(url, url.startsWith("http://localhost:") && url.endsWith("/docua/chat/${order.id}"))

        // leaving asks first; the confirmation ends the consultation on the server
        chat.onBackPressed()
        val sheet = MainKit.await("close sheet") { chat.supportFragmentManager.findFragmentByTag("closeChatDialogTag") as DialogFragment? }
        MainKit.await("sheet shown") { sheet.dialog?.findViewById<View>(R.id.lb_dialog_bs_right) }.performClick()
        // The server's order is read again on each try; takeIf gives null, and so keeps the wait
        // going, until its status is 5.
        assertEquals(5, MainKit.await("finished order") { remote(order.id).status.takeIf { it == 5 } })
    }

    @Test
    fun `the chat's clock counts down to the order's end, red in its last five minutes, and an ended one offers closing at once`() {
        val order = paidOrder(engine = 1)
        // Each call launches a fresh chat for the same order object, whose endAt is rewritten to
        // whole seconds from now; a negative endsIn puts the end in the past.
        fun chat(endsIn: Long) = MainKit.launch(ChatWebViewActivity::class.java, Intent().putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER",
            order.apply { endAt = Instant.now().plusSeconds(endsIn).truncatedTo(ChronoUnit.SECONDS).toString() }))
        fun clock(endsIn: Long, shows: String): Int {
            val clock = chat(endsIn).findViewById<TextView>(R.id.timer_call)!!
            MainKit.await("clock $shows") { clock.text.takeIf { it.startsWith(shows) } }
            return clock.currentTextColor
        }

        // 3725 s is 01:02:05; the prefix 01:02:0 matches it and the next five ticks down, and an
        // end over five minutes away keeps the secondary hint colour.
        assertEquals(MainKit.app.getColor(R.color.txt_hint_secondary), clock(3725, "01:02:0"))
        // 200 s starts at 03:20, which 03:1 does not match, so the wait also proves the clock
        // ticks (03:19 down to 03:10), now in red.
        assertEquals(MainKit.app.getColor(R.color.red), clock(200, "03:1"))
        val ended = chat(-60)
        // An end 60 s past shows 00:00 at once, not a negative count, and offers the cancel sheet,
        // under a different tag from the back-press one.
        assertEquals("00:00", ended.findViewById<TextView>(R.id.timer_call)!!.text.toString())
        MainKit.await("close sheet") { ended.supportFragmentManager.findFragmentByTag("cancelChatDialogTag") }
    }

    private fun chatEndingIn(seconds: Long) = MainKit.launch(ChatWebViewActivity::class.java, Intent().putExtra("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER",
        paidOrder(engine = 1).apply { endAt = Instant.now().plusSeconds(seconds).truncatedTo(ChronoUnit.SECONDS).toString() }))

    @Test
    fun `the chat's clock keeps counting to the order's end after the screen is rotated`() {
        chatEndingIn(3725)
        // recreate() builds a new activity as a rotation does; the clock is read from that new
        // instance, so the 01:02:0 prefix shows the end time survived.
        val clock = MainKit.screens.last().recreate().get().findViewById<TextView>(R.id.timer_call)!!
        MainKit.await("clock after rotation") { clock.text.takeIf { it.startsWith("01:02:0") } }
    }

    @Test
    fun `a chat whose clock has run out stays open when the user comes back to it`() {
        val chat = chatEndingIn(2)
        MainKit.await("close sheet") { chat.supportFragmentManager.findFragmentByTag("closeChatDialogTag") }
        MainKit.screens.last().pause().resume()
        assertFalse(chat.isFinishing)
    }
}
