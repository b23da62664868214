/*
 * Robolectric tests that run a consultation order from the create screen to its end against a test
 * backend. `form` opens the order form, and `order` takes it through the service and patient steps
 * and returns the intent of the screen that should follow. `next` and `start` then pick that
 * intent from the application's queue of started activities and launch it. Backend state is driven
 * through `telemed` (payment, order status) and read back with `remote`. Every test signs in first
 * and closes all screens afterwards, so screens from one test don't leak into the next.
 */
package io.devlight.maintab.consultation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity as ConferenceChat
import io.devlight.appointment.chat.ConsultationListFragment
import io.devlight.appointment.chat.seenScrolledTo
import io.devlight.appointment.chat.adapter.ConsultationAppointmentListAdapter
import io.devlight.appointment.doctor.R
import io.devlight.appointment.doctor.create.consultation.DoctorConsultationCreateActivity
import io.devlight.appointment.doctor.create.consultation.DoctorConsultationCreateViewModel
import io.devlight.core.common.language.Language
import io.devlight.core.platform.dialog.bottomsheet.DatePickerBottomSheetDialogFragment
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.MainKit.doctorRow
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.consultation.feedback.ConsultationFeedbackViewModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.poll
import io.devlight.testing.TestKit.all
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs 32–41: a consultation ordered on the create screen stays on the payment page until the gateway reports it
 * paid; a booked slot then ends on the receipt, an online one in the waiting room, which joins the call once the
 * doctor is ready. The user's consultations list, the cancel with a reason, the poll and the doctor's review.
 */
@RunWith(RobolectricTestRunner::class)
class ConsultationOrderTest {

    /**
     * Read on each access, so it always returns the running Robolectric application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The cast requires the test application to implement DIAware; otherwise every dependency
     * lookup here throws ClassCastException.
     */
    private val di get() = (app as DIAware).direct
    /**
     * The test server's telemed side, used to mark orders paid or change their status behind the
     * app's back.
     */
    private val telemed get() = TestBackend.servers.telemed

    @Before
    fun signIn() {
        MainKit.signIn()
        // Refreshing the user loads the profile before any screen opens, since the patient step
        // later checks the profile's name, surname and phone.
        runBlocking { di.instance<UserRepository>().refreshUser() }
    }

    /**
     * Runs after every test, so screens left open by one test don't answer another's polls.
     */
    @After
    fun close() = MainKit.closeScreens()

    /** The next screen opened with this action (or class); the test's screens share one list of started intents. */
    private fun next(what: String, seconds: Int = 10) = poll(seconds * 1000L, 0) {
        // Each `nextStartedActivity` call removes the intent from Robolectric's queue, so intents
        // passed over before the match are discarded too. An intent is matched by its action, or
        // by its component's class name when it has no action. `poll` retries for up to `seconds`
        // seconds and gives null when nothing matches, which the tests use to assert that a screen
        // has not opened.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { (it.action ?: it.component?.className) == what }
    }

    /** Starts the screen an app intent resolves to, as the system does. */
    private fun start(intent: Intent?): Activity = MainKit.launch(TestKit.activityOf(intent!!), intent)

    /**
     * Loads the doctor in Ukrainian and maps it to the slot model. The `!!` fails if the backend
     * has no doctor with that id.
     */
    private fun doctor(id: Int, online: Boolean): DoctorSlotModel = runBlocking {
        // An online doctor gets no slots. A booked doctor keeps only its last enabled slot, and
        // `last` throws if no slot is enabled.
        di.instance<DoctorSlotModelMapper>().mapFrom(di.instance<TelemedRepository>().getDoctor(DoctorRequestRepoModel(Language.UA.intValue, id))!!)
    }.apply { slots = if (online) emptyList() else listOf(slots.last { it.enabled }) }

    /**
     * Fetches the order again from the server, so assertions check what was stored rather than the
     * copy carried in the intent.
     */
    private fun remote(order: ConsultationOrderDetailModel) = runBlocking { di.instance<TelemedRepository>().getOrder(order.id, Language.UA)!! }

    /**
     * The order form of [doctor]: an online one reached by taps (the home tab's online consultation, the doctor's row
     * in the lobby, Continue on the doctor's page, the mic and camera allowed); a booked slot's started with the slot.
     */
    private fun form(online: Boolean, doctor: Long): Activity {
        // A booked slot skips the navigation: the create screen starts directly with the slot and
        // the offline flag in its extras.
        if (!online) return MainKit.launch(
            DoctorConsultationCreateActivity::class.java,
            Intent().putExtra("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT", doctor(doctor.toInt(), false)).putExtra("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY", false)
        )
        // The online path grants the mic and camera up front.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA)
        // Starts MainActivity with the intent that `openMain` builds.
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        main.click(R.id.btn_main_online_consultation)
        main.click(R.id.btn_main_consultation_online)
        // Waits for the lobby's list to exist, then finds the row for this doctor id and taps its
        // header.
        TestKit.await("the lobby") { main.findViewById<RecyclerView>(R.id.rv_consultation_list) }.doctorRow(doctor)
            .findViewById<View>(R.id.consultation_item_header)!!.performClick()
        // The doctor detail screen is launched from its captured intent, and its appointment
        // button leads on to the order form.
        start(next("app.intent.action.open.CONSULTATION_DOCTOR_DETAIL")).click(R.id.lb_doctor_detail_appointment)
        return start(next("app.intent.action.open.CONSULTATION_CREATE"))
    }

    /** The patient step's name, surname and phone. */
    private fun Activity.patient() =
        listOf(R.id.il_consultation_create_name, R.id.il_consultation_create_surname, R.id.il_consultation_create_phone).map { findViewById<InputLayout>(it)!! }

    /**
     * Orders on the form, paid by card: [first] on the service step, [fill] on the patient step, which shows the
     * profile's data; Continue is tapped once the user sees it on. Gives the intent to the next screen.
     */
    private fun order(online: Boolean, doctor: Long = 1, next: String = "app.intent.action.open.CONSULTATION_PAYMENT",
                      first: (Activity) -> Unit = {}, fill: (Activity) -> Unit = {}): Intent {
        // Both the service step and the patient step use the same Continue button, so it is looked
        // up once and awaited twice.
        val create = form(online, doctor)
        val proceed = create.findViewById<View>(R.id.btn_consultation_create_continue)!!
        // The card option must be scrolled into view before it is tapped.
        TestKit.await("the card") { create.findViewById<View>(R.id.rfl_payment_card)!!.takeIf(::seenScrolledTo) }.performClick()
        // Runs on the service step after the card is picked and before Continue, so promo codes
        // and files set here go into the order.
        first(create)
        TestKit.await("Continue on") { proceed.takeIf { it.isEnabled && TestKit.seen(it) } }.performClick()
        // the patient step: its fields are seen with their labels and the profile's data
        val fields = TestKit.await("the patient step") { create.patient().takeIf { it.all(::seenScrolledTo) } }
        // Each field must show a non-blank hint, taken as the label the user sees.
        fields.forEach { assertFalse(it.findViewById<TextView>(io.devlight.core.platform.R.id.etxt_il)?.hint.isNullOrBlank()) }
        // The patient step is prefilled from the signed-in profile, with the phone number
        // formatted.
        assertEquals(listOf("Taisa", "Green", "+380 50 111 2233"), fields.map { it.fullText })
        fill(create)
        TestKit.await("Continue on") { proceed.takeIf { it.isEnabled && TestKit.seen(it) } }.performClick()
        // The `!!` fails the test if the expected screen (the payment page by default) doesn't
        // start within 10 seconds.
        return next(next)!!
    }

    /**
     * Reads the order the create screen passes on; the `!!` fails if the extra is absent.
     */
    private val Intent.order get() = getParcelableExtra<ConsultationOrderDetailModel>("EXTRA_KEY_CONSULTATION_EXPECTATION_ORDER")!!

    @Test
    fun `an ordered slot with a promo code and a file is paid on the gateway page and ends on the receipt`() {
        // The promo price is polled until it starts with "360", so the discounted price has
        // arrived before the flow moves on. The file goes straight to the screen's view model, as
        // the file picker would hand it on.
        val toPayment = order(online = false, first = { create ->
            create.findViewById<InputLayout>(R.id.il_consultation_promocode)!!.text = "WELCOME10"
            poll(10_000, 0) { create.findViewById<TextView>(R.id.txt_consultation_create_promo_price)!!.text.takeIf { it.startsWith("360") } }
            // what the file picker hands on
            create.screenVm<DoctorConsultationCreateViewModel>().addFile(File(app.cacheDir, "scan.txt").apply { writeText("x-ray") })
        })
        val order = toPayment.order
        // The order is created unpaid and already carries the discounted price.
        assertFalse(order.isPaid)
        assertEquals(360.0, order.price.toDouble(), 0.001)

        val payment = start(toPayment)
        // The payment page shows the gateway in a web view.
        assertTrue(TestKit.seen(payment.findViewById(R.id.sw_web_view_telemed)!!))
        // For 3 seconds no receipt opens, proving the page waits for the payment.
        assertNull(next("app.intent.action.open.CONSULTATION_RECEIPT", 3))
        // Once the server marks the order paid, the app moves on to the receipt by itself.
        telemed.setPaid(order.id)
        val receipt = start(next("app.intent.action.open.CONSULTATION_RECEIPT"))
        val doctor = TestKit.await("the receipt's doctor") { receipt.findViewById<TextView>(R.id.txt_consultation_order_doctor)!!.takeIf { it.text.isNotEmpty() } }
        assertTrue(seenScrolledTo(doctor))
        val toMain = receipt.findViewById<io.devlight.core.platform.widget.custom.LoadingButton>(R.id.btn_to_main)!!
        assertTrue(TestKit.seen(toMain) && !toMain.getText().isNullOrBlank())
        // The attached file reached the server under its own name.
        assertEquals(listOf("scan.txt"), remote(order).files?.map { it.name })
    }

    @Test
    fun `a free consultation, ordered with typed data, is paid when ordered and goes straight to the waiting room`() {
        // Doctor 3 is free, so the screen expected after the patient step is the waiting room, not
        // the payment page.
        val toWaitingRoom = order(online = true, doctor = 3, next = "app.intent.action.open.CONSULTATION_EXPECTATION") { create ->
            val (name, surname, phone) = create.patient()
            val proceed = create.findViewById<View>(R.id.btn_consultation_create_continue)!!
            // An empty name keeps Continue disabled: the 1-second poll never finds it enabled.
            name.text = ""
            assertNull(poll(1000) { proceed.takeIf { it.isEnabled } })
            name.text = "Ivan"
            surname.text = "Petrenko"
            phone.text = "67 555 0101"
        }
        // A free order is already paid in the intent and on the server.
        assertTrue(toWaitingRoom.order.isPaid)
        val patient = remote(toWaitingRoom.order).apply { assertTrue(isPaid) }.patient
        // The server keeps the typed name rather than the profile's.
        assertEquals(listOf("Ivan", "Petrenko"), listOf(patient.name, patient.lastName))
        val room = start(toWaitingRoom)
        assertTrue(TestKit.seen(room.findViewById(R.id.txt_time)!!))
    }

    @Test
    fun `the date of birth picked on the patient step is shown there`() {
        order(online = true) { create ->
            create.findViewById<View>(R.id.btn_user_data_dob)!!.performClick()
            val dialog = TestKit.await("the date dialog") { (create as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DatePickerBottomSheetDialogFragment>().firstOrNull()?.view }
            dialog.findViewById<DatePicker>(io.devlight.core.platform.R.id.dp_dialog_bs_date_picker)!!.updateDate(1985, 2, 17)
            dialog.findViewById<View>(io.devlight.core.platform.R.id.lb_dialog_bs_right)!!.performClick()
            val dob = create.findViewById<TextView>(R.id.tv_user_value_data_dob)!!.text.toString()
            assertTrue(dob, dob.startsWith("17 ") && dob.endsWith(" 1985"))
        }
    }

    @Test
    fun `a paid online order with the phone's promo code waits for the doctor, joins the call, then takes the poll and the doctor's review`() {
        // With MINUS50 the price must read exactly "350.0" before the flow goes on. The patient
        // step then gets a phone number typed without its country prefix.
        val toPayment = order(online = true, first = { create ->
            create.findViewById<InputLayout>(R.id.il_consultation_promocode)!!.text = "MINUS50"
            TestKit.await<CharSequence>("the price with the code") { create.findViewById<TextView>(R.id.txt_consultation_create_promo_price)!!.text.takeIf { it.toString() == "350.0" } }
        }) { create ->
            create.patient()[2].text = "50 111 2233"
            // the header moved with the page: step 2, its title, a full bar
            fun shown(id: Int) = (create.findViewById<TextSwitcher>(id)!!.currentView as TextView).takeIf(TestKit::seen)?.text.toString()
            // The step header switches along with the page: it shows step 2 and the patient title,
            // and the progress bar is full.
            assertEquals(create.getString(R.string.appointment_description_number_of_step_2), shown(R.id.ts_consultation_create_step))
            assertEquals(create.getString(R.string.appointment_patient), shown(R.id.ts_consultation_create_step_title))
            val bar = create.findViewById<ProgressBar>(R.id.pb_consultation_create)!!
            assertTrue(TestKit.seen(bar) && bar.progress == bar.max)
            // A snapshot of the patient step for visual checks.
            TestKit.snapshot(create, "consultation-order-form")
        }
        val order = toPayment.order
        start(toPayment)
        // A poll that always returns null simply waits its full 3 seconds, so the payment page has
        // time to settle before the order is paid.
        poll<Unit>(3000, 0) { null }
        telemed.setPaid(order.id)
        // Paying an online order leads to the waiting room instead of a receipt.
        val room = start(next("app.intent.action.open.CONSULTATION_EXPECTATION"))
        // the first visit's tutorial over its light backdrop: its words readable, a tap closes it
        val title = TestKit.await("the waiting room's tutorial") { room.window.decorView.findViewById<TextView>(R.id.tv_title_consultation_overlay_1)?.takeIf(TestKit::seen) }
        // The tutorial's texts are the TextView siblings of its title.
        val words = (title.parent as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt).filterIsInstance<TextView>() }
        assertEquals(2, words.size)
        // Each text must reach a contrast ratio of at least 4.5:1 against the primary_92 backdrop.
        words.forEach { assertTrue(ColorUtils.calculateContrast(it.currentTextColor, room.getColor(R.color.primary_92)) >= 4.5) }
        TestKit.snapshot(room, "consultation-waiting-room-tutorial")
        (title.parent.parent as View).performClick()
        val waiting = room.findViewById<TextView>(R.id.txt_wait_doctor_title)!!
        assertTrue(TestKit.seen(waiting) && waiting.text.isNotEmpty())
        TestKit.snapshot(room, "consultation-waiting-room")
        // the price charged is the one the form showed with the code
        assertEquals(350.0, remote(order).price.toDouble(), 0.001)
        // No conference opens while the order is in its current status.
        assertNull(next(CONFERENCE, 3))
        // Setting status 3 is what the test waits on to see the conference open.
        telemed.setOrderStatus(order.id, 3)

        // the conference's waiting room: Enter opens the order's chat, made with the doctor and the patient
        val conference = next(CONFERENCE)!!
        // The conference activity is loaded by class name. `asSubclass` throws if the class isn't
        // an Activity.
        val enter = MainKit.launch(Class.forName(CONFERENCE).asSubclass(Activity::class.java), conference)
        // Bluetooth access is granted before Enter is tapped.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT)
        val button = enter.findViewById<io.devlight.core.platform.widget.custom.LoadingButton>(R.id.enterToChatButton)!!
        assertTrue(TestKit.seen(button) && !button.getText().isNullOrBlank())
        button.performClick()
        val chat = start(next(CONFERENCE_CHAT)!!)
        // Waits until the chat's view model has loaded its dialog.
        val dialog = TestKit.await("the order's dialog") { (chat as ConferenceChat).viewModel.dialog }
        assertEquals(remote(order).engineData.dialogId, dialog.dialogId)
        // The dialog's occupants must be exactly the doctor's chat id (from the order in the
        // intent) and the patient's chat id (from the server).
        assertEquals(setOf(order.engineData.docChatId!!.toInt(), remote(order).engineData.patChatId!!.toInt()), dialog.occupants.toSet())
        val doctor = chat.findViewById<TextView>(R.id.txt_doctor_name)!!
        assertTrue(TestKit.seen(doctor) && doctor.text.isNotEmpty())

        // the doctor ends the consultation
        telemed.setOrderStatus(order.id, 5)
        // The review screen is opened through navigation.
        val review = start(MainKit.opened { di.instance<Navigable>().openConsultationReview(it, order) })
        review.findViewById<View>(R.id.btn_doctor_feedback_create_recommends_positive)!!.performClick()
        review.findViewById<View>(R.id.btn_review_send)!!.performClick()
        // Sending a positive review leads to the feedback screen.
        val feedback = start(next("app.intent.action.open.CONSULTATION_FEEDBACK"))
        // the recommendation picked stays the one sent when the extra consultation switch is turned on
        feedback.findViewById<View>(R.id.btn_doctor_feedback_create_recommends_negative)!!.performClick()
        // Turning the switch on must not reset the negative recommendation tapped just before it.
        feedback.findViewById<View>(R.id.switch_extra_consultation)!!.performClick()
        assertEquals(false, feedback.screenVm<ConsultationFeedbackViewModel>().isDoctorRecommendedLiveData.value)
        feedback.findViewById<RatingBar>(R.id.rb_doctor_feedback_create_doctor_rate)!!.rating = 5f
        feedback.findViewById<View>(R.id.btn_feedback_send)!!.performClick()
        // The feedback result is a pair whose first value must be true once the send succeeds.
        assertEquals(true, poll(10_000, 0) { feedback.screenVm<ConsultationFeedbackViewModel>().feedbackResultDataLiveData.value }?.first)
    }

    @Test
    fun `my consultations list an unpaid order, which is cancelled with a reason`() {
        // The payment intent is never started, so the order stays unpaid.
        val order = order(online = true).order
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        main.openAppointmentTab(MainNavigable.AppointmentTab.CONSULTATION)
        // The list fragment can sit inside other fragments, so all fragments are searched; it
        // counts only once its view exists.
        val list = poll(10_000, 0) { main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        // Waits until the adapter's data holds this order, and keeps that item for the cancel
        // call.
        val item = poll(10_000, 0) {
            (list.requireView().findViewById<RecyclerView>(R.id.rv_consultation_list)!!.adapter as ConsultationAppointmentListAdapter).data.firstOrNull { it.id == order.id }
        }!!
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_consultation_list)!!
        // The order is expected in the first visible row.
        val row = TestKit.await("the order's row") { rows.getChildAt(0)?.takeIf { TestKit.seen(it) } }
        assertEquals(list.getString(R.string.format_app_id, order.id.toString()), row.findViewById<TextView>(R.id.txt_item_consultation_id)!!.text.toString())
        // Calls the list's cancel handler directly with the item, as the row's cancel button
        // would.
        list.onConsultationCancelButtonNavigateClick(item)
        val cancel = start(next("app.intent.action.open.CONSULTATION_ORDER_CANCEL"))
        // The reason spinner gets its adapter once the reasons have loaded.
        poll(10_000, 0) { cancel.findViewById<Spinner>(R.id.spinner_order_cancel_reason)!!.adapter }
        assertTrue(TestKit.seen(cancel.findViewById(R.id.spinner_order_cancel_reason)!!))
        val send = cancel.findViewById<io.devlight.core.platform.widget.custom.LoadingButton>(R.id.lb_pharmacy_order_cancel_reason)!!
        assertTrue(TestKit.seen(send) && !send.getText().isNullOrBlank())
        // Sends with the reason the spinner shows by default.
        send.performClick()
        // The server moves the order to status 9 once it is cancelled.
        assertEquals(9, poll(10_000, 0) { remote(order).status.takeIf { it == 9 } })
    }

    @Test
    fun `an order cancelled for another time leads back to its doctor's page`() {
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        // the cancel screen, as the consultations list starts it, answers with the order's doctor to go back to
        val cancel = Intent("app.intent.action.open.CONSULTATION_ORDER_CANCEL")
        // The request code is the one the consultations list uses, so `main` treats the result as
        // coming from the cancel screen.
        main.startActivityForResult(cancel, AppointmentTabNavigable.REQUEST_CODE_TELEMED_ORDER_CANCEL)
        // Delivers a result built by the navigator that asks to go back to doctor 1.
        shadowOf(main).receiveResult(cancel, Activity.RESULT_OK, di.instance<AppointmentTabNavigable>().prepareTelemedOrderCancelResult(isAppointmentGoToDoctor = true, doctorId = 1L))
        val page = start(next("app.intent.action.open.CONSULTATION_DOCTOR_DETAIL"))
        // Doctor 1's page shows this name.
        assertEquals("Koval Olena Ivanivna", TestKit.await("the doctor's name") { page.findViewById<TextView>(io.devlight.maintab.R.id.txt_doctor_detail_name)?.takeIf { TestKit.seen(it) } }.text.toString())
    }

    @Test
    fun `my consultations show an order's new state when the user comes back to them`() {
        val order = order(online = true).order
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        main.openAppointmentTab(MainNavigable.AppointmentTab.CONSULTATION)
        val list = poll(10_000, 0) { main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().firstOrNull()?.takeIf { it.view != null } }!!
        val adapter = list.requireView().findViewById<RecyclerView>(R.id.rv_consultation_list)!!.adapter as ConsultationAppointmentListAdapter
        poll(10_000, 0) { adapter.data.firstOrNull { it.id == order.id } }!!
        // The order is cancelled through the repository, behind the open list.
        runBlocking { di.instance<TelemedRepository>().cancelOrder(order.id, 5, null) }
        // Pausing and resuming the top screen is the "coming back" that must refresh the list.
        MainKit.screens.last().pause().resume()
        // The list must hold the order exactly once, now with status 9.
        assertEquals(listOf(9), poll(10_000, 0) { adapter.data.filter { it.id == order.id }.map { it.status }.takeIf { 9 in it } })
    }

    private companion object {
        /**
         * Matched by `next` through the component's class name, since these intents are found by
         * class and not by action.
         */
        const val CONFERENCE = "com.quickblox.sample.conference.kotlin.presentation.screens.main.MainActivity"
        const val CONFERENCE_CHAT = "com.quickblox.sample.conference.kotlin.presentation.screens.chat.ChatActivity"
    }
}
