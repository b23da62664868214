/*
 * Robolectric tests for laboratory bookings. They cover guest booking with SMS confirmation,
 * booking while signed in, search by laboratory name, the search button after the main screen is
 * recreated, the confirm screen's locked state and a branch's displayed name. Screens are opened
 * through AppointmentTabNavigable, and bookings are created directly through
 * LaboratoryAppointmentRepository. The test backend's store is read afterwards to check what was
 * persisted. Every test ends with MainKit.closeScreens in close, so no screen carries over into
 * the next test.
 */
package io.devlight.appointment.laboratory

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.appointments
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.launch
import io.devlight.appointment.BookingTestSupport.open
import io.devlight.appointment.BookingTestSupport.view
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.BookingTestSupport.seenRows
import io.devlight.appointment.BookingTestSupport.startMain
import io.devlight.appointment.start
import io.devlight.appointment.started
import io.devlight.appointment.tap
import io.devlight.auth.ScreenTestKit
import io.devlight.maintab.MainKit
import io.devlight.navigation.MainNavigable
import io.devlight.testing.TestKit
import org.junit.After
import io.devlight.appointment.laboratory.create.confirmsms.LaboratoryAppointmentCreateConfirmSmsViewModel
import io.devlight.core.platform.mapper.appointment.response.laboratory.LaboratoryAppointmentModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsConfirmSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit.screenVm
import io.devlight.appointment.BookingTestSupport.signIn
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.affiliate.LaboratoryAffiliateLaboratoryModel
import io.devlight.navigation.AppointmentTabNavigable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaboratoryAppointmentTest {

    @After
    fun close() = MainKit.closeScreens()

    @Test
    fun `a new patient books a lab test, confirms it by SMS and gets the info screen`() {
        // The store is captured once, so the SMS-code lookup and the checks at the end read the
        // same backend state.
        val store = backend.store
        val create = open<Activity> {
            instance<AppointmentTabNavigable>().openLaboratoryAppointmentCreate(it, 1L, LaboratoryModel(id = 1, name = "Vita Lab"))
        }
        create.label("Laboratory appointment create title")
        val phone = seen(create.view<InputLayout>(R.id.il_laboratory_appointment_create_phone))
        assertEquals("App phone number", phone.inputEditText.hint.toString())
        // Only the local part of the number is typed; the SMS lookup and the owner check below use
        // "380671234567", so the screen is expected to add the 380 prefix.
        phone.text = "671234567"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_surname).text = "Reed"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_name).text = "Olga"
        create.view<InputLayout>(R.id.il_laboratory_appointment_create_patronymic).text = "Petrivna"
        // a guest agrees to the terms with a tap on them
        seen(create.view<CheckableFrameLayout>(R.id.cb_laboratory_appointment_create_tac)).performClick()
        create.label("App make an appointment")
        create.view<View>(R.id.btn_laboratory_appointment_create_continue).tap()

        // Robolectric records started activities but does not launch them, so the confirm intent
        // is taken from the create screen and launched by hand.
        val confirmIntent = create.started("LABORATORY_APPOINTMENT_CREATE_CONFIRM_SMS")
        val confirm = launch<Activity>(Intent(confirmIntent))
        // Typing the last code sent to the full number is what submits it; idleUntil then waits
        // for the confirm screen to finish itself.
        seen(confirm.view<SmsInputLayout>(R.id.sil_appointment_create_confirm_sms)).text = store.lastSmsCode("380671234567")
        idleUntil { confirm.isFinishing }

        val result = shadowOf(confirm)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The confirm screen's result is handed back to the create screen against the same intent,
        // as the platform's onActivityResult would do.
        shadowOf(create).receiveResult(confirmIntent, result.resultCode, result.resultIntent)
        // After an OK result the create screen is expected to close and to start the booking's
        // info screen, which must show the patient's full name.
        assertEquals(true, create.isFinishing)
        start(create.started("LABORATORY_APPOINTMENT_INFO")).label("Reed Olga Petrivna")
        val booked = store.labAppointments.last()
        // A confirmed booking carries no "_pending" key, and its "_owner" must be an account with
        // the phone the guest entered.
        assertEquals(false, booked.has("_pending"))
        assertEquals("380671234567", store.account(booked["_owner"].asLong).phone)
    }

    @Test
    fun `a signed-in patient books without SMS and finds the booking in his lab appointments`() {
        // a new patient: the seed account's lab bookings stay as other tests expect them
        ScreenTestKit.newAccount("380507790035")
        val main = startMain("380507790035")
        // The first value of the repository's result tells whether SMS confirmation is needed, and
        // the second is the booking; a signed-in patient must get false.
        val (needsSms, booked, _) = runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(2, LaboratoryAppointmentRequestRepoModel("380507790035", "Ivan", "Petrenko", "Ivanovych", cityId = 1))
        }
        assertEquals(false, needsSms)
        main.appointments(MainNavigable.AppointmentTab.LABORATORY)
        val list = TestKit.await("my lab appointments") { main.findViewById<RecyclerView>(R.id.rv_laboratory_appointment_list) }
        // The new account has only this booking, so exactly one row is expected. That row must
        // show the booking's promo code and both action words.
        val row = list.rowWith("Precise Diagnostics")
        assertEquals(1, list.seenRows().size)
        row.label(booked!!.discount.promoCode)
        row.label("App cancel")
        row.label("App confirm")
    }

    @Test
    fun `the lab appointment search finds a booking by the laboratory's name`() {
        signIn()
        runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(1, LaboratoryAppointmentRequestRepoModel("380501112233", "Ivan", "Petrenko", "Ivanovych", cityId = 1))
        }
        val search = open<Activity> { instance<AppointmentTabNavigable>().openLaboratoryAppointmentSearch(it) }
        seen(search.view<EditText>(R.id.etxt_laboratory_appointment_search)).setText("vita")
        search.view<RecyclerView>(R.id.rv_laboratory_appointment_search).label("Vita Lab")
        // found is a lambda that reads the adapter's current data on each call. It unwraps
        // SearchListAdapter.WrapperModel items, and mapNotNull drops any item that is not a
        // laboratory appointment.
        val found = { (search.view<RecyclerView>(R.id.rv_laboratory_appointment_search).adapter as BaseQuickAdapter<*, *>).data
            .mapNotNull { ((it as? SearchListAdapter.WrapperModel<*>)?.model as? LaboratoryAppointmentModel)?.laboratory?.name } }
        // Comparing as a set requires at least one result and no laboratory name other than "Vita
        // Lab"; duplicates collapse.
        assertEquals(setOf("Vita Lab"), found().toSet())
    }

    @Test
    fun `the appointments tab recreated on the lab bookings searches lab bookings`() {
        ScreenTestKit.newAccount("380507790036")
        val main = startMain("380507790036")
        runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(2, LaboratoryAppointmentRequestRepoModel("380507790036", "Ivan", "Petrenko", "Ivanovych", cityId = 1))
        }
        main.appointments(MainNavigable.AppointmentTab.LABORATORY)
        TestKit.await("my lab appointments") { main.findViewById<RecyclerView>(R.id.rv_laboratory_appointment_list) }.rowWith("Precise Diagnostics")
        // The main screen is looked up among MainKit.screens by identity and recreated. The new
        // MainActivity must still start the laboratory search from the tab's search button.
        val again = MainKit.screens.single { it.get() === main }.recreate().get() as MainActivity
        seen(again.view<View>(R.id.btn_tab_appointment_search)).tap()
        // The test relies on started finding an intent with this key; it is the only check that
        // the recreated tab kept the laboratory list.
        again.started("LABORATORY_APPOINTMENT_SEARCH")
    }

    @Test
    fun `the code sent for a lab booking locks the confirm screen while it is checked`() {
        // The booking is made with the repository for a phone that has no signed-in session here,
        // so the returned model is mapped and passed straight to the confirm screen.
        val (_, booked, _) = runBlocking(Dispatchers.IO) {
            instance<LaboratoryAppointmentRepository>().createAppointment(1, LaboratoryAppointmentRequestRepoModel("380671234569", "Olga", "Reed", "Petrivna", cityId = 1))
        }
        val confirm = open<Activity> {
            instance<AppointmentTabNavigable>().openLaboratoryAppointmentCreateConfirmSms(it, instance<LaboratoryAppointmentModelMapper>().mapFrom(booked!!))
        }
        val code = seen(confirm.view<SmsInputLayout>(R.id.sil_appointment_create_confirm_sms))
        val button = confirm.view<LoadingButton>(R.id.btn_appointment_create_confirm_sms)
        // locked stays null unless loading starts for the confirm request. If that never happens,
        // assertEquals(true, null) fails the test.
        var locked: Boolean? = null
        // observeForever needs no lifecycle owner. The observer records the widgets' state at the
        // moment loading starts: button loading and disabled, and the code field not editable.
        confirm.screenVm<LaboratoryAppointmentCreateConfirmSmsViewModel>().loadingLiveData.observeForever {
            if (it is ActiveLoadingState && it.request == AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) locked = button.isLoading && !button.isEnabled && !code.isEditable
        }
        code.text = backend.store.lastSmsCode("380671234569")
        idleUntil { confirm.isFinishing }
        assertEquals(true, locked)
    }

    @Test
    fun `a laboratory's branch shows the laboratory's name`() {
        // The branch is built positionally with its laboratory name "Vita Lab"; fullNameFormatted
        // must equal just that name.
        val branch = LaboratoryAffiliateLaboratoryModel(2, "Vita Lab", 2, "", 5, 1, 0, 0, "", 50.4505, 30.524, 1, "Riverton, 2 Central Square", 1, 1)
        assertEquals("Vita Lab", branch.fullNameFormatted)
    }
}
