/*
 * Walks both ways a patient edits a review, against the test backend. A visit's review is written
 * from the visit detail, then reopened from the detail's review tab and changed. A lab booking's
 * review is written for a fresh account, then reopened through the lab bookings list and changed.
 * Each path ends by reading the stored review from the backend to check the edit. MainKit opens
 * the screens, and tearDown closes them after every test.
 */
package io.devlight.appointment

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.idleUntil
import android.content.Intent
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.seen
import com.google.android.material.tabs.TabLayout
import io.devlight.appointment.doctor.detail.DoctorAppointmentDetailViewModel
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModel
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import io.devlight.maintab.MainKit.live
import io.devlight.navigation.LaboratoryNavigable
import io.devlight.appointment.doctor.detail.feedback.DoctorAppointmentDetailFeedbackFragment
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Review edit: a patient edits the review of a visit (from its review tab) or of a lab booking (from the list). */
@RunWith(RobolectricTestRunner::class)
class ReviewEditTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    /**
     * The same lookup serves the create and the edit screens, because both are opened from the
     * same DOCTOR_FEEDBACK_CREATE start.
     */
    private fun Activity.message() = findViewById<InputLayout>(R.id.il_doctor_feedback_create_doctor_message)!!

    /** A finger's tap in the middle of the [star]th star. */
    private fun RatingBar.tapStar(star: Int) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Sends a down and then an up event at x = width × (star − 0.5) / numStars, at half the
        // height. For example, star 4 of 5 on a 500 px bar is tapped at x = 350.
        dispatchTouchEvent(MotionEvent.obtain(0, 0, it, width * (star - 0.5f) / numStars, height / 2f, 0))
    }

    @Test
    fun `a visit's review is written from its detail and edited from its review tab`() {
        MainKit.signIn()
        val (_, booked) = bookVisit()
        // The status is set on the booking's JSON before the detail is opened from it.
        booked.addProperty("status_id", 3) // the visit took place
        val detail = start(MainKit.opened { BookingTestSupport.instance<AppointmentTabNavigable>().openDoctorAppointmentDetail(it, visit(booked)) })
        // Here the detail's left action button is what starts the review screen.
        detail.findViewById<View>(R.id.btn_appointment_detail_action_left)!!.tap()
        val create = start(detail.started("DOCTOR_FEEDBACK_CREATE"))
        val rate = seen(create.findViewById<RatingBar>(R.id.rb_doctor_feedback_create_doctor_rate)!!)
        rate.tapStar(4)
        // the filled stars' layer is drawn up to the tapped star: four of five (of 10000)
        assertEquals(8000, (rate.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress).level)
        TestKit.snapshot(create, "doctor-review-4-tapped")
        // The clinic rating is set directly rather than tapped; the tap path is already checked
        // through the doctor rating's drawing.
        create.findViewById<RatingBar>(R.id.rb_doctor_feedback_create_clinic_rate)!!.rating = 4f
        create.findViewById<View>(R.id.btn_doctor_feedback_create_extra_consult_negative)!!.performClick()
        create.message().text = "Attentive"
        create.findViewById<View>(R.id.btn_doctor_feedback_create_recommends_positive)!!.performClick()
        create.findViewById<View>(R.id.lb_doctor_feedback_create_send)!!.tap()
        // The backend store is read only after the screen finishes.
        idleUntil { create.isFinishing }
        // The match uses the booked record's feedback_id, so that record must carry the new
        // review's id; first throws if no stored review matches.
        val review = BookingTestSupport.backend.store.doctorFeedbacks.first { it["id"] == booked["feedback_id"] }

        // Reloads the visit so the detail picks up its new review; the wait below then looks for
        // more than one tab.
        detail.screenVm<DoctorAppointmentDetailViewModel>().refreshAppointment()
        // the review tab, the visit detail's last, shows the review and the button to edit it
        val tabs = await("review tab") { detail.findViewById<TabLayout>(R.id.tl_appointment_detail)?.takeIf { it.tabCount > 1 } }
        // The review tab is the last one, so it is chosen by index tabCount − 1.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        val tab = await("review tab") { (detail as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is DoctorAppointmentDetailFeedbackFragment } }
        // label waits until the saved message is visible on the tab and times out otherwise.
        tab.requireView().label("Attentive")
        seen(tab.requireView().findViewById<View>(R.id.btn_appointment_detail_feedback_edit)!!).tap()
        val edit = start(detail.started("DOCTOR_FEEDBACK_CREATE"))
        // Waits until the old message is filled in before replacing it.
        await("the review to edit") { edit.message().text.toString().takeIf { it == "Attentive" } }
        edit.message().text = "Attentive and precise"
        edit.findViewById<RatingBar>(R.id.rb_doctor_feedback_create_doctor_rate)!!.rating = 5f
        edit.findViewById<View>(R.id.lb_doctor_feedback_create_send)!!.tap()
        idleUntil { edit.isFinishing }
        // This reads the stored review found before the edit, so it passes only if the edit
        // changed that same stored review.
        assertEquals(listOf("Attentive and precise", 5L), review["doctor"].asJsonObject.let { listOf(it["message"].asString, it["rating"].asLong) })
    }

    @Test
    fun `a lab booking's review is edited from the patient's lab bookings`() {
        // a new patient: the seed account's lab bookings stay as other tests expect them
        io.devlight.auth.ScreenTestKit.newAccount("380507790033")
        io.devlight.testing.TestKit.signIn("380507790033")
        val (_, created, _) = io {
            instance<LaboratoryAppointmentRepository>().createAppointment(2, LaboratoryAppointmentRequestRepoModel("380507790033", "Ivan", "Test", "Petrovych", cityId = 1))
        }
        val create = start(MainKit.opened { instance<LaboratoryNavigable>().openLaboratoryFeedbackCreate(it, 2L, 1L, created!!.id) })
        create.findViewById<RatingBar>(R.id.rb_laboratory_feedback_create_laboratory_rate)!!.rating = 3f
        create.findViewById<InputLayout>(R.id.il_laboratory_feedback_create_message)!!.text = "Slow"
        create.findViewById<View>(R.id.btn_laboratory_feedback_create_recommends_negative)!!.performClick()
        create.findViewById<View>(R.id.lb_laboratory_feedback_create_send)!!.tap()
        idleUntil { create.isFinishing }

        // the booking's edit button in the list: its review is loaded, then the review screen opens on it
        val list = MainKit.vm<LaboratoryAppointmentListViewModel>()
        // Waits until the list's live data holds the new booking with a non-null feedbackId, which
        // means the list has picked up the review just sent.
        val booking = await("the reviewed booking") { list.appointmentListLiveData.live().value?.firstOrNull { it.id == created!!.id && it.feedbackId != null } }
        // This is set inside the getFeedbackDetails callback, and the await below polls it until
        // it is no longer null.
        var opened: Intent? = null
        list.getFeedbackDetails(2L, booking.feedbackId!!) { feedback ->
            opened = MainKit.opened { instance<LaboratoryNavigable>().openLaboratoryFeedbackEdit(it, feedback, 2L, 1L, booking.id) }
        }
        val edit = start(await("the review loaded") { opened })
        val message = edit.findViewById<InputLayout>(R.id.il_laboratory_feedback_create_message)!!
        await("the review to edit") { message.text.toString().takeIf { it == "Slow" } }
        message.text = "Slow but precise"
        edit.findViewById<View>(R.id.lb_laboratory_feedback_create_send)!!.tap()
        idleUntil { edit.isFinishing }
        // The lab review is matched as a Long against the booking's feedbackId; first throws if
        // none matches.
        val review = BookingTestSupport.backend.store.labFeedbacks.first { it["id"].asLong == booking.feedbackId }
        assertEquals("Slow but precise", review["message"].asString)
    }
}
