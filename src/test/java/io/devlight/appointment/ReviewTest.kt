package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.launch
import io.devlight.appointment.BookingTestSupport.open
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackModelMapper
import io.devlight.core.platform.mapper.doctor.feedback.DoctorFeedbackRequestModelMapper
import io.devlight.core.platform.mapper.laboratory.feedback.LaboratoryFeedbackModelMapper
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.core.platform.widget.custom.input.sms.SmsInputLayout
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.UserRepository
import io.devlight.maintab.doctor.doctordetail.feedback.create.DoctorFeedbackCreateViewModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.LaboratoryNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** Jobs 18–20, 26, 56: doctor and laboratory reviews with their SMS step and detail; a visit postponed and confirmed. */
@RunWith(RobolectricTestRunner::class)
class ReviewTest {

    private val store get() = backend.store

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    private fun signOut() = io { runCatching { instance<UserRepository>().logoutOffline() } }

    private fun signIn() {
        signOut()
        BookingTestSupport.signIn()
    }

    private fun Activity.v(id: String): View = findViewById(resources.getIdentifier(id, "id", packageName))!!

    private fun View.tap() = apply { idleUntil { isEnabled } }.performClick()

    /** The screen started by the navigation action [key]. */
    private fun Activity.started(key: String): Intent {
        var found: Intent? = null
        idleUntil { found = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == "app.intent.action.open.$key" }; found != null }
        return found!!
    }

    /** A guest sends the review filled in on [create]; the confirm screen [key] takes the phone, then the code. */
    private fun sendAsGuest(create: Activity, x: String, key: String, phone: String): Intent {
        create.v("btn_${x}_recommends_positive").performClick()
        create.v("lb_${x}_send").tap()
        val sent = create.started(key)
        val confirm = launch<Activity>(Intent(sent))
        (confirm.v("il_${x}_confirm_phone") as InputLayout).text = phone.removePrefix("380")
        confirm.v("btn_${x}_confirm_action").tap()
        val sms = confirm.v("sil_${x}_confirm_sms") as SmsInputLayout
        idleUntil { sms.isShown }
        sms.text = store.lastSmsCode(phone)
        idleUntil { confirm.isFinishing }
        shadowOf(create).receiveResult(sent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        idleUntil { create.isFinishing }
        assertEquals(true, shadowOf(create).resultIntent.extras!!.getBoolean("EXTRA_KEY_${key.substringBefore("_FEEDBACK")}_FEEDBACK_CREATE_IS_SUCCESS"))
        return sent
    }

    private fun Activity.message() = (v("txt_layout_feedback_message") as TextView).text.toString()

    @Test
    fun `a guest reviews a doctor with a receipt, confirms by SMS and reads the review, and may review him once`() {
        signOut()
        val phone = "380639876543"
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(10L, Date())) }
        val create = open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackCreate(it, doctor, null) }
        (create.v("rb_doctor_feedback_create_doctor_rate") as RatingBar).rating = 5f
        (create.v("rb_doctor_feedback_create_clinic_rate") as RatingBar).rating = 4f
        (create.v("il_doctor_feedback_create_doctor_message") as InputLayout).text = "Careful and kind"
        create.v("btn_doctor_feedback_create_extra_consult_positive").performClick()
        (create.v("il_doctor_feedback_create_extra_consult") as InputLayout).text = "250"
        val photo = File(create.cacheDir, "cheque.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ViewModelProvider(create as ComponentActivity, instance<ViewModelProvider.Factory>())
            .get(DoctorFeedbackCreateViewModel::class.java).setExtraConsultImage(photo, Uri.fromFile(photo))
        val sent = sendAsGuest(create, "doctor_feedback_create", "DOCTOR_FEEDBACK_CREATE_CONFIRM_SMS", phone)
        val review = store.doctorFeedbacks.last()
        assertEquals(listOf<Any>(25000L, 3), listOf(review["extra_consult_price"].asLong, store.files[review["cheque"].asLong]!!.size))
        // the detail of the published review

        val model = io { instance<DoctorFeedbackModelMapper>().mapFrom(instance<DoctorFeedbackRepository>().getDoctorFeedback(10L, review["id"].asLong)) }
        assertEquals("Careful and kind", open<Activity> { instance<DoctorNavigable>().openDoctorFeedbackDetail(it, 10L, model, false, null) }.message())

        val again = sent.getParcelableExtra<DoctorFeedbackRequestModel>("EXTRA_KEY_DOCTOR_FEEDBACK")!!.copy(phone = phone, extraConsultImageFile = null)
        assertEquals(409, io { instance<DoctorFeedbackRepository>().createFeedback(instance<DoctorFeedbackRequestModelMapper>().mapTo(again)) }.first)
    }

    @Test
    fun `a guest reviews a laboratory, confirms by SMS and the review screen closes with the result`() {
        signOut()
        val create = open<Activity> { instance<LaboratoryNavigable>().openLaboratoryFeedbackCreate(it, 3L, 1L, null) }
        (create.v("rb_laboratory_feedback_create_laboratory_rate") as RatingBar).rating = 4f
        (create.v("il_laboratory_feedback_create_message") as InputLayout).text = "Quick results"
        sendAsGuest(create, "laboratory_feedback_create", "LABORATORY_FEEDBACK_CONFIRM_SMS", "380639876544")
        val review = store.labFeedbacks.last()
        val model = io { instance<LaboratoryFeedbackModelMapper>().mapFrom(instance<LaboratoryFeedbackRepository>().getFeedback(3L, review["id"].asLong)!!) }
        assertEquals("Quick results", open<Activity> { instance<LaboratoryNavigable>().openLaboratoryFeedbackDetail(it, 3L, model, false, null) }.message())
    }

    @Test
    fun `a visit is postponed keeping its booking, then confirmed once the clinic agreed`() {
        signIn()
        // the next weekday (doctor 1 receives from Monday to Friday), a UTC day; epoch day 0 was a Thursday
        val day = (System.currentTimeMillis() / 86_400_000 + 1).let { Date((it + listOf(1, 0, 0, 0, 0, 0, 2)[((it + 4) % 7).toInt()]) * 86_400_000) }
        val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(1L, day)) }
        val clinic = doctor.clinics.first { it.id == 1L }
        val service = clinic.services.first()
        val book = open<Activity> { instance<AppointmentTabNavigable>().openDoctorAppointmentCreate(it, doctor, clinic, service, day, service.timeSlots[0]) }
        book.v("btn_appointment_create_continue").tap()
        (book.v("cb_appointment_create_tac") as CheckableFrameLayout).isChecked = true
        book.v("btn_appointment_create_continue").tap()
        idleUntil { book.isFinishing }
        val (booked, count) = store.appointments.last() to store.appointments.size
        val appointment = io { instance<DoctorAppointmentModelMapper>().mapFrom(instance<DoctorAppointmentRepository>().getAppointment(booked["id"].asLong)) }

        // the detail's left button opens the booking screen on the visit, where another hour is picked
        val detail = open<Activity> { instance<AppointmentTabNavigable>().openDoctorAppointmentDetail(it, appointment) }
        detail.v("btn_appointment_detail_action_left").tap()
        val move = launch<Activity>(detail.started("APPOINTMENT_CREATE").putExtra("EXTRA_KEY_DOCTOR_APPOINTMENT_CREATE_HOUR", service.timeSlots[1]))
        move.v("btn_appointment_create_continue").tap()
        idleUntil { move.isFinishing }
        assertEquals(listOf(count, service.timeSlots[1].startHour), listOf(store.appointments.size, booked["_start"].asString))

        // the clinic agrees the visit; the patient's right button confirms it took place
        booked.addProperty("status_id", 2)
        val vm = ViewModelProvider(detail as ComponentActivity, instance<ViewModelProvider.Factory>()).get(DoctorAppointmentDetailViewModel::class.java)
        vm.refreshAppointment()
        idleUntil { vm.doctorAppointmentLiveData.value?.status?.key == 2 }
        detail.v("btn_appointment_detail_action_right").tap()
        idleUntil { booked["status_id"].asLong == 3L && vm.doctorAppointmentLiveData.value?.status?.key == 3 }
    }
}
