package io.devlight.appointment.doctor

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.io
import io.devlight.appointment.start
import io.devlight.appointment.started
import io.devlight.appointment.tap
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.UserRepository
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.Navigable
import io.devlight.testing.TestKit
import io.devlight.appointment.doctor.create.confirmsms.DoctorAppointmentCreateConfirmSmsViewModel
import io.devlight.core.platform.mapper.appointment.request.doctor.DoctorAppointmentRequestModelMapper
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateConfirmSmsConfirmSmsLaunchRequest
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.maintab.MainKit.screenVm
import io.devlight.model.appointment.request.doctor.DoctorAppointmentRequestModel
import io.devlight.model.appointment.response.AppointmentServiceModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Jobs 23–24: a guest's visit waits for the code sent to the phone, then the booking's info screen shows it. */
@RunWith(RobolectricTestRunner::class)
class GuestBookingTest {

    /**
     * Destroys every screen registered through MainKit.launch, so one test's activities do not
     * outlive it.
     */
    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `a guest confirms the visit by SMS and sees its info`() {
        // Any failure from logoutOffline is caught, so the test goes on as a guest whether or not
        // a session existed.
        io { runCatching { instance<UserRepository>().logoutOffline() } }
        // doctor 1 receives at clinic 1 from Monday to Friday; epoch day 0 was a Thursday
        val day = (System.currentTimeMillis() / 86_400_000 + 1).let { Date((it + listOf(1, 0, 0, 0, 0, 0, 2)[((it + 4) % 7).toInt()]) * 86_400_000) }
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(1L, day)) }
        // first throws if doctor 1 has no clinic with id 1, which ends the test before any screen
        // opens.
        val clinic = doctor.clinics.first { it.id == 1L }
        val service = clinic.services.first()
        // the main screen learns that the loyalty programme is on
        MainKit.launch(MainActivity::class.java, MainKit.opened { instance<Navigable>().openMain(it) })
        // Books the first time slot of the chosen day.
        val create = start(MainKit.opened { instance<AppointmentTabNavigable>().openDoctorAppointmentCreate(it, doctor, clinic, service, day, service.timeSlots[0]) })
        // the pay-with-bonus switch asks a guest to sign in; its Sign in opens sign-in
        seen(create.findViewById<View>(R.id.switch_appointment_create_pay_with_bonus)!!).tap()
        // Yields null until a dialog fragment has shown its window, so the wait spans the sheet's
        // appearance.
        val sheet = TestKit.await("the sheet") { (create as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog?.window?.decorView }
        listOf(R.string.app_dialog_authorize_to_use_bonus_title, R.string.app_dialog_authorize_to_use_bonus_description, R.string.app_auth, R.string.app_later)
            .forEach { sheet.label(create.getString(it)) }
        TestKit.snapshot(create, "booking-guest-bonus-sheet", root = sheet)
        sheet.findViewById<View>(R.id.lb_dialog_bs_right)!!.performClick()
        // Only checks that the sign-in screen was requested; it is never started, so the user
        // stays a guest on the create screen.
        create.started("AUTH")
        // Continue must bring the guest's contact fields into view before they are filled.
        create.findViewById<View>(R.id.btn_appointment_create_continue)!!.tap()
        seen(create.findViewById<View>(R.id.il_appointment_create_phone)!!)
        // The phone is typed without its country code; the code is later read for "380671234560",
        // so "671234560" is stored with 380 in front.
        mapOf(R.id.il_appointment_create_phone to "671234560", R.id.il_appointment_create_surname to "Reed",
            R.id.il_appointment_create_name to "Olga", R.id.il_appointment_create_patronymic to "Petrivna")
            .forEach { (id, text) -> create.findViewById<InputLayout>(id)!!.text = text }
        create.findViewById<CheckableFrameLayout>(R.id.cb_appointment_create_tac)!!.isChecked = true
        create.findViewById<View>(R.id.btn_appointment_create_continue)!!.tap()

        // The same intent is later given to receiveResult, so the confirm screen's result goes
        // back to the create screen that asked for it.
        val sent = create.started("DOCTOR_APPOINTMENT_CREATE_CONFIRM_SMS")
        val confirm = start(android.content.Intent(sent))
        // a complete code confirms itself
        seen(confirm.findViewById<SmsInputLayout>(R.id.sil_appointment_create_confirm_sms)!!).text = backend.store.lastSmsCode("380671234560")
        idleUntil { confirm.isFinishing }
        // The two activities are built separately, so the confirm screen's result code and intent
        // are handed to the create screen by hand, as the system would.
        shadowOf(create).receiveResult(sent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)

        val info = start(create.started("DOCTOR_APPOINTMENT_INFO"))
        val booked = backend.store.appointments.last()
        // After a confirmed code the stored booking must carry no "_pending" key.
        assertEquals(false, booked.has("_pending"))
        // The name is shown surname first, then name and patronymic.
        assertEquals(info.findViewById<TextView>(R.id.txt_appointment_info_user_name), info.label("Reed Olga Petrivna"))
    }

    @Test
    fun `the code sent for a guest's visit locks the confirm screen while it is checked`() {
        val store = backend.store
        // Tomorrow's epoch day, moved to Monday on a weekend: for day 3, (3 + 4) % 7 = 0 picks
        // index 0, adding 1 gives day 4, a Monday.
        val day = (System.currentTimeMillis() / 86_400_000 + 1).let { Date((it + listOf(1, 0, 0, 0, 0, 0, 2)[((it + 4) % 7).toInt()]) * 86_400_000) }
        val service = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(1L, day)) }.clinics.first { it.id == 1L }.services.first()
        val request = DoctorAppointmentRequestModel(1L, service.timeSlots[0], day, service = AppointmentServiceModel(service.id, service.name, service.price, service.isPriceFrom),
            phone = "380671234562", name = "Olga", surname = "Reed", patronymic = "Petrivna")
        // Only the middle part of the result is used; the !! below fails the test if the backend
        // gave no booking.
        val (_, booked, _) = io { instance<DoctorAppointmentRepository>().createAppointment(1L, instance<DoctorAppointmentRequestModelMapper>().mapTo(request)) }
        val confirm = start(MainKit.opened { instance<AppointmentTabNavigable>().openDoctorAppointmentCreateConfirmSms(it, instance<DoctorAppointmentModelMapper>().mapFrom(booked!!)) })
        val code = seen(confirm.findViewById<SmsInputLayout>(R.id.sil_appointment_create_confirm_sms)!!)
        // The button and the code input are read inside the observer, at the moment loading
        // starts.
        val button = confirm.findViewById<LoadingButton>(R.id.btn_appointment_create_confirm_sms)!!
        // Stays null unless the observer sees the confirm request's active loading state, in which
        // case the assertion fails with null instead of true.
        var locked: Boolean? = null
        confirm.screenVm<DoctorAppointmentCreateConfirmSmsViewModel>().loadingLiveData.observeForever {
            if (it is ActiveLoadingState && it.request == AppointmentCreateConfirmSmsConfirmSmsLaunchRequest) locked = button.isLoading && !button.isEnabled && !code.isEditable
        }
        // Setting the whole code starts the check with no tap, which is when the loading state
        // fires.
        code.text = store.lastSmsCode("380671234562")
        idleUntil { confirm.isFinishing }
        assertEquals(true, locked)
    }
}
