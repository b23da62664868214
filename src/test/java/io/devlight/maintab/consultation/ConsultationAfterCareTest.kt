/*
 * Tests the screens around an online consultation: the poll after it, the how-it-works pager from
 * my consultations, and the consultation types with the audio web page. The poll tests create an
 * order through the repository, mark it paid and set its status in the test backend, map the
 * fetched order, and launch the screen the navigator's intent resolves to. Later screens are
 * reached by passing the intent from `next` to `start`. The web page tests find the `WebView`
 * inside `WebViewFragment` by a recursive search and read its last loaded URL from the shadow.
 */
package io.devlight.maintab.consultation

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.devlight.core.common.language.Language
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.model.telemed.MakeOrderParamRepoModel
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.R
import io.devlight.maintab.consultation.list.ConsultationListFragment
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.next
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.all
import io.devlight.webview.WebViewFragment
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

/** Jobs 41, 43, 29: the poll's way to the thanks screen, the how-it-works pager from my consultations, the consultation types. */
@RunWith(RobolectricTestRunner::class)
class ConsultationAfterCareTest {

    /**
     * Signs in before every test here, since all of them open screens for the signed-in account.
     */
    @Before
    fun signIn() = MainKit.signIn()

    /**
     * Destroys all screens started by `MainKit.launch` so that none leak into the next test.
     */
    @After
    fun close() = MainKit.closeScreens()

    /**
     * `TestKit.activityOf` picks the activity class for the intent, and `launch` starts it with
     * that intent.
     */
    private fun start(intent: Intent) = MainKit.launch(TestKit.activityOf(intent), intent)

    private fun main() = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })

    /** The poll screen of an online consultation the doctor has just ended. */
    private fun pollOfEndedConsultation() = start(MainKit.opened {
        // Runs inside `opened`, so the order exists before the navigator builds the review intent
        // from it.
        val repo = MainKit.di.instance<TelemedRepository>()
        // `runBlocking` waits for the suspending call; `!!` fails the test if no order comes back.
        val id = runBlocking { repo.makeOrder(MakeOrderParamRepoModel(101, null, null, "380501112233", "Ivan", "Petrenko", Date(0), false, ""))!!.id }
        // Pays the order and sets its status to 5 in the backend before it is read back.
        TestBackend.servers.telemed.apply { setPaid(id); setOrderStatus(id, 5) }
        // The order is fetched in the UA language and mapped exactly as the app maps a detail
        // response.
        val order = MainKit.di.instance<ConsultationOrderDetailMapper>().mapFrom(runBlocking { repo.getOrder(id, Language.UA)!! })
        // The review intent is built from this mapped order; `opened` hands that intent to
        // `start`.
        MainKit.di.instance<Navigable>().openConsultationReview(it, order)
    })

    @Test
    fun `a consultation that did not help is told why and ends on the thanks screen`() {
        val poll = pollOfEndedConsultation()
        // Waits until more than one reason chip has been added, so the list from the backend is
        // in.
        val reasons = await("reasons") { poll.findViewById<ChipGroup>(R.id.chipCategoryGroup)!!.takeIf { it.childCount > 1 } }
        poll.click(R.id.btn_doctor_feedback_create_recommends_positive)
        TestKit.snapshot(poll, "review-yes")
        // After a yes, the reasons stay hidden.
        assertFalse(reasons.isShown)
        // after a no, Send shows the reasons alone, and Send again once one is ticked
        poll.click(R.id.btn_doctor_feedback_create_recommends_negative)
        // A no alone does not reveal the reasons either; only Send does.
        assertFalse(reasons.isShown)
        poll.click(R.id.btn_review_send)
        // Ticks the first chip once it is on screen.
        await("reasons shown") { (reasons.getChildAt(0) as Chip).takeIf { TestKit.seen(it) } }.performClick()
        TestKit.snapshot(poll, "review-no-reason")
        // While the reasons show, the main question's block is gone.
        assertEquals(View.GONE, poll.findViewById<View>(R.id.main_question_wrap)!!.visibility)
        poll.click(R.id.btn_review_send)
        // The second Send starts the thanks screen, which is launched from the intent the poll
        // sent.
        val thanks = start(poll.next("CONSULTATION_REVIEW_THANK"))
        TestKit.snapshot(thanks, "review-thanks")
        thanks.click(R.id.btn_back)
        // Back on the thanks screen finishes it.
        assertTrue(thanks.isFinishing)
    }

    @Test
    fun `the poll is sent after a yes alone, after a no only with a reason or the other text`() {
        val poll = pollOfEndedConsultation()
        val send = poll.findViewById<View>(R.id.btn_review_send)!!
        // Send starts disabled while no answer is picked.
        assertFalse(send.isEnabled)
        poll.findViewById<View>(R.id.btn_doctor_feedback_create_recommends_positive)!!.performClick()
        assertTrue(send.isEnabled)
        poll.findViewById<View>(R.id.btn_doctor_feedback_create_recommends_negative)!!.performClick()
        send.performClick() // a no's Send opens the reasons
        // Switching to reasons disables Send again until a reason is ticked.
        assertFalse(send.isEnabled)
        val reasons = poll.findViewById<ChipGroup>(R.id.chipCategoryGroup)!!
        (await("reasons") { reasons.takeIf { it.childCount > 1 } }.getChildAt(reasons.childCount - 1) as Chip).isChecked = true
        assertEquals(View.VISIBLE, poll.findViewById<View>(R.id.il_consultation_review_message_wrap)!!.visibility)
        poll.findViewById<InputLayout>(R.id.il_consultation_review_message)!!.text = "   "
        // A message of spaces alone leaves Send disabled, so blank text does not count as a
        // reason.
        assertFalse(send.isEnabled)
        poll.findViewById<InputLayout>(R.id.il_consultation_review_message)!!.text = "no sound"
        assertTrue(send.isEnabled)
    }

    @Test
    fun `the how-it-works pager from my consultations goes back no further than the first step and closes from the last`() {
        val main = main()
        // Opens the appointment area on its consultation tab.
        main.openAppointmentTab(MainNavigable.AppointmentTab.CONSULTATION)
        // This `ConsultationListFragment` comes from the appointment package, not from this one,
        // hence the full name.
        await("my consultations") {
            main.supportFragmentManager.all().filterIsInstance<io.devlight.appointment.chat.ConsultationListFragment>().firstOrNull()?.view
        }.findViewById<View>(R.id.btn_state_instruction_consultation)!!.performClick()
        val pager = start(main.next("CONSULTATION_INSTRUCTION"))
        val step = pager.findViewById<ViewPager2>(R.id.vp_instruction)!!
        // Clicks a button, then runs the looper until the pager shows the expected page.
        fun click(id: Int, page: Int) {
            pager.findViewById<View>(id)!!.performClick()
            await("step $page") { step.currentItem.takeIf { it == page } }
        }
        // Back on the first step keeps the pager at page 0.
        click(R.id.button_back_instruction, 0)
        // Three forward clicks reach pages 1, 2 and 3.
        repeat(3) { click(R.id.btn_instruction, it + 1) }
        click(R.id.button_back_instruction, 2)
        click(R.id.btn_instruction, 3)
        // On page 3, the forward button finishes the activity instead of paging.
        pager.findViewById<View>(R.id.btn_instruction)!!.performClick()
        assertTrue(pager.isFinishing)
    }

    @Test
    fun `the consultation types open the doctors with booked slots, and an audio consultation its web page`() {
        val main = main()
        (main as MainNavigable).openMainTab { openConsultation(main) }
        await("consultation types") { main.findViewById<View>(R.id.btn_main_consultation_slot) }.performClick()
        // Tapping the slot button opens the lobby fragment, and the await yields its view.
        val lobby = await("slot doctors") { main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().firstOrNull()?.view }
        // The list title shows the slot doctors' heading.
        assertEquals(main.getString(R.string.consultation_slot_doctor_list_title), lobby.findViewById<TextView>(R.id.list_title)!!.text.toString())

        // what a push or a link for an audio consultation asks of the main tab
        main.openMainTab { it.openAudioConsultation(main, "2") }
        // Waits for the web fragment's view and searches it for the `WebView`.
        val page = await("audio page") { main.supportFragmentManager.all().filterIsInstance<WebViewFragment>().firstOrNull()?.view?.let { findWebView(it) } }
        // The URL is the injected audio base plus `?specialties=` and the id passed, "2" here.
        assertEquals(MainKit.di.instance<String>(tag = "AUDIO_CONSULTATIONS_URL") + "?specialties=2", await("url") { shadowOf(page).lastLoadedUrl })
    }

    @Test
    fun `the audio consultation page left for the consultation types loads again when the user comes back to it`() {
        val main = main()
        main.openMainTab { it.openAudioConsultation(main, "2") }
        // Keeps the fragment instance itself, since the test later checks that this same instance
        // gets a new view.
        val page = await("audio page") { main.supportFragmentManager.all().filterIsInstance<WebViewFragment>().firstOrNull()?.takeIf { it.view != null } }
        // the consultation types take its place, and coming back gives the page a new view
        main.openMainTab { it.openConsultation(main) }
        // The fragment survives the switch, but its view is destroyed.
        await("page left") { page.takeIf { it.view == null } }
        main.openMainTab { it.openAudioConsultation(main, "2") }
        // Reopening gives the same fragment a new view with a new `WebView`.
        val again = await("audio page again") { page.view?.let { findWebView(it) } }
        // The new view loads the URL again rather than keeping no page.
        assertEquals(MainKit.di.instance<String>(tag = "AUDIO_CONSULTATIONS_URL") + "?specialties=2", await("url") { shadowOf(again).lastLoadedUrl })
    }

    /**
     * Depth-first search: the view itself if it is a `WebView`, otherwise the first match among
     * its children in order, otherwise null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }
}
