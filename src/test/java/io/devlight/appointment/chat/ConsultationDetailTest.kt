package io.devlight.appointment.chat

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.chat.adapter.ConsultationAppointmentListAdapter
import io.devlight.appointment.doctor.create.consultation.DoctorConsultationCreateActivity
import io.devlight.appointment.doctor.create.consultation.DoctorConsultationCreateViewModel
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.fragment.BaseFragment
import io.devlight.core.platform.mapper.telemed.ConsultationOrderDetailMapper
import io.devlight.core.platform.mapper.telemed.DoctorSlotModelMapper
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.model.telemed.DoctorRequestRepoModel
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.model.telemed.enums.OrderStatus
import io.devlight.navigation.ConsultationNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.testing.TestBackend
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.all
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Signs the patient in with a fresh profile and no chat connection left from earlier tests. */
internal fun signInPatient() {
    QBChatService.getInstance().destroy()
    MainKit.signIn()
    runBlocking { MainKit.di.instance<UserRepository>().refreshUser() }
}

/** Whether the user sees [view] once its screen is scrolled to it, as the user would scroll a screen longer than the window. */
internal fun seenScrolledTo(view: View): Boolean {
    view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return TestKit.seen(view)
}

/** Orders an online consultation with doctor 1 on the create screen (the form fills from the profile). */
internal fun orderOnline(): ConsultationOrderModel {
    val di = MainKit.di
    val doctor = runBlocking {
        di.instance<DoctorSlotModelMapper>().mapFrom(di.instance<TelemedRepository>().getDoctor(DoctorRequestRepoModel(Language.UA.intValue, 1))!!)
    }.apply { slots = emptyList() }
    val create = MainKit.launch(
        DoctorConsultationCreateActivity::class.java,
        Intent().putExtra("EXTRA_KEY_CONSULTATION_DOCTOR_SLOT", doctor).putExtra("EXTRA_KEY_DOCTOR_IS_ONLINE_KEY", true)
    )
    val next = create.findViewById<View>(R.id.btn_consultation_create_continue)!!
    create.findViewById<View>(R.id.rfl_payment_card)!!.performClick()
    val vm = create.screenVm<DoctorConsultationCreateViewModel>()
    next.performClick()
    await("the patient step") { vm.isSecondScreen().value?.takeIf { it } }
    next.performClick()
    return await("the order") { vm.makeOrderModel.value }
}

/** Job 37: a consultation opened from "my consultations": its info, state and the chat history with the doctor. */
@RunWith(RobolectricTestRunner::class)
class ConsultationDetailTest {

    private val telemed get() = TestBackend.servers.telemed

    @Before
    fun signIn() = signInPatient()

    @After
    fun close() {
        MainKit.closeScreens()
        QBChatService.getInstance().destroy()
    }

    private fun start(intent: Intent): Activity {
        val name = MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return MainKit.launch(Class.forName(name).asSubclass(Activity::class.java), intent)
    }

    /** The detail screen of order [id], opened as my consultations open it. */
    private fun openDetail(id: Int): Activity {
        val model = runBlocking {
            MainKit.di.instance<ConsultationOrderDetailMapper>().mapFrom(MainKit.di.instance<TelemedRepository>().getOrder(id, Language.UA)!!)
        }
        return start(MainKit.opened { MainKit.di.instance<ConsultationNavigable>().openConsultationDetail(it, model) })
    }

    /** A paid, finished online order with the doctor's [recommendation] and two chat messages. */
    private fun finishedOrder(recommendation: String): ConsultationOrderModel {
        val order = orderOnline()
        telemed.setPaid(order.id)
        telemed.setOrderStatus(order.id, 4)
        telemed.recommend(order.id, recommendation)
        doctorWrites(order.engineData.docChatId!!.toInt(), order.engineData.patChatId!!.toInt(), "Good morning", "Get well")
        return order
    }

    private fun remoteStatus(id: Int) = runBlocking { MainKit.di.instance<TelemedRepository>().getOrder(id, Language.UA)!!.status }

    /** The doctor's messages in a dialog with the patient, as the doctor's app leaves them. */
    private fun doctorWrites(doctor: Int, patient: Int, vararg texts: String) {
        val done = object : QBEntityCallback<Any?> {
            override fun onSuccess(result: Any?, params: android.os.Bundle?) = Unit
            override fun onError(e: QBResponseException) = throw e
        }
        QBChatService.getInstance().login(QBUser(doctor), done)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply { type = QBDialogType.GROUP; occupantsIds = listOf(patient) }).perform()
        texts.forEach { dialog.sendMessage(QBChatMessage().apply { body = it; setSaveToHistory(true) }, done) }
        QBChatService.getInstance().logout(done)
    }

    /** The message texts of the rows the list has laid out, each row seen. */
    private fun shownTexts(list: RecyclerView): List<String> = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<TextView>(R.id.tv_message_body) != null }
        .onEach { assertTrue(TestKit.seen(it)) }
        .map { it.findViewById<TextView>(R.id.tv_message_body)!!.text.toString() }

    @Test
    fun `a finished consultation from my consultations shows the recommendation and the chat history`() {
        val order = finishedOrder("Rest and drink water")

        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        main.openAppointmentTab(MainNavigable.AppointmentTab.CONSULTATION)
        val list = await("my consultations") { main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().firstOrNull()?.takeIf { it.view != null } }
        val item = await("the order in the list") {
            (list.requireView().findViewById<RecyclerView>(R.id.rv_consultation_list)!!.adapter as ConsultationAppointmentListAdapter).data.firstOrNull { it.id == order.id }
        }
        list.onConsultationItemClick(item)
        val detail = start(await("the detail") { shadowOf(main).nextStartedActivity })

        val status = detail.findViewById<TextView>(R.id.txt_consultation_detail_status)!!
        await("the finished state") { status.text.toString().takeIf { it == detail.getString(R.string.consultation_state_finished) } }
        TestKit.snapshot(detail, "consultation-detail-info")
        // the white icon before "Consultation start at" is tinted off the white page
        val icon = detail.findViewById<ImageView>(R.id.imageView4)!!
        assertTrue(TestKit.seen(icon) && icon.imageTintList!!.defaultColor != detail.getColor(R.color.background))
        val recommendation = detail.findViewById<TextView>(R.id.txt_consultation_detail_recommendation)!!
        assertEquals("Rest and drink water", recommendation.text.toString())
        assertTrue(seenScrolledTo(recommendation))
        assertTrue(TestKit.seen(status))

        val history = detail.findViewById<TabLayout>(R.id.tl_consultation_detail)!!.getTabAt(1)!!.view
        assertTrue(history.isEnabled)
        history.performClick()
        val messages = await("the history") { detail.findViewById<RecyclerView>(R.id.rvMessages)?.takeIf { it.adapter?.itemCount == 2 } }
        assertEquals(listOf("Good morning", "Get well"), await("the history shown") { shownTexts(messages).takeIf { it.size == 2 } })
    }

    @Test
    fun `each upcoming paid consultation in my consultations counts down to its own start`() {
        val order = orderOnline()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        main.openAppointmentTab(MainNavigable.AppointmentTab.CONSULTATION)
        val list = await("my consultations") { main.supportFragmentManager.all().filterIsInstance<ConsultationListFragment>().firstOrNull()?.takeIf { it.view != null } }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_consultation_list)!!
        val adapter = rows.adapter as ConsultationAppointmentListAdapter
        val item = await("the order in the list") { adapter.data.firstOrNull { it.id == order.id } }
        // two paid orders, one starting in 3 minutes and one in 8
        val at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        val soon = item.copy(status = OrderStatus.PAID.key, startAt = at.format(Date(System.currentTimeMillis() + 180_000)))
        val later = item.copy(id = order.id + 1000, status = OrderStatus.PAID.key, startAt = at.format(Date(System.currentTimeMillis() + 480_000)))
        adapter.setNewData(listOf(soon, later))
        // a row for each, bound as the list binds a row scrolled to
        val shown = listOf(0, 1).map { position -> adapter.createViewHolder(rows, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) } }
        val minutes = { shown.map { it.viewBinding.txtItemTime.text.toString().substringBefore(':') } }
        assertEquals(listOf("02", "07"), await("both countdowns") { minutes().takeIf { "00" !in it } })
    }

    @Test
    fun `the chat history stays whole when the order changes while it is shown`() {
        val order = finishedOrder("Rest")
        val detail = openDetail(order.id)
        await("the history tab") { detail.findViewById<TabLayout>(R.id.tl_consultation_detail)!!.getTabAt(1)!!.view.takeIf { it.isEnabled } }.performClick()
        val messages = await("the history") { detail.findViewById<RecyclerView>(R.id.rvMessages)?.takeIf { it.adapter?.itemCount == 2 } }
        val shown = messages.adapter

        telemed.recommend(order.id, "Rest and sleep")
        var tick = 0
        await("the history reloaded") {
            if (tick++ % 20 == 0) telemed.publish(MainKit.store.accountByPhone("380501112233").id, "telemed:status:changed")
            messages.adapter?.takeIf { it !== shown && it.itemCount == 2 }
        }
    }

    @Test
    fun `an unpaid consultation keeps the history shut and is cancelled with the reason chosen`() {
        val order = orderOnline()
        val detail = openDetail(order.id)
        val status = detail.findViewById<TextView>(R.id.txt_consultation_detail_status)!!
        await("the new state") { status.text.toString().takeIf { it == detail.getString(R.string.consultation_state_new) } }
        assertFalse(detail.findViewById<TabLayout>(R.id.tl_consultation_detail)!!.getTabAt(1)!!.view.isEnabled)

        detail.findViewById<View>(R.id.btn_state_cancel_consultation)!!.performClick()
        val reasons = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        reasons.listView.performItemClick(null, 3, 3L)
        reasons.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(9, await("the cancelled order") { remoteStatus(order.id).takeIf { it == 9 } })
        val reason = runBlocking { MainKit.di.instance<TelemedRepository>().getOrder(order.id, Language.UA)!!.cancelReason }
        assertEquals(5, reason)
    }

    @Test
    fun `the history's connection error shows on the snackbar's own dark background`() {
        val order = orderOnline()
        val detail = openDetail(order.id) as FragmentActivity
        val page = await("a page of the detail") { detail.supportFragmentManager.all().filterIsInstance<BaseFragment<*, *, *, *>>().firstOrNull() }
        // the history page's call when its chat can't be loaded: the message alone
        page.showSnackBar(detail.getString(R.string.connection_error))
        val text = detail.label(detail.getString(R.string.connection_error))
        val bar = generateSequence(text as View) { it.parent as? View }.first { it is Snackbar.SnackbarLayout }
        assertNotEquals(Color.WHITE, (bar.background as? ColorDrawable)?.color)
    }
}
