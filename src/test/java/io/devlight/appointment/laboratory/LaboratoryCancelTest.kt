/*
 * Tests cancelling a laboratory booking from the patient's list, together with a helper that the
 * info-screen test also uses. listedLabBooking creates a fresh account, signs it in and books
 * through the repository. It then waits until the list ViewModel shows the booking and returns
 * that listed model. The cancel test loads the dictionaries first, picks a reason on the cancel
 * screen and checks the backend store's record of the booking.
 */
package io.devlight.appointment.laboratory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.backend
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.io
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModel
import io.devlight.appointment.start
import io.devlight.auth.ScreenTestKit
import io.devlight.appointment.tap
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.dictionary.DictionaryRepository
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.live
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new patient [phone], signed in, books at Vita Lab; the booking as his list of lab bookings shows it (the seed account's list stays as other tests expect it). */
internal fun listedLabBooking(phone: String): LaboratoryAppointmentModel {
    // Each caller passes its own phone, so every test gets an account whose list holds only its
    // own booking.
    ScreenTestKit.newAccount(phone)
    TestKit.signIn(phone)
    val (_, created, _) = io {
        instance<LaboratoryAppointmentRepository>().createAppointment(1, LaboratoryAppointmentRequestRepoModel(phone, "Ivan", "Test", "Petrovych", cityId = 1))
    }
    val list = MainKit.vm<LaboratoryAppointmentListViewModel>()
    // The model is returned as the list ViewModel holds it, matched by the id the repository gave.
    // created!! throws if the repository returned no booking.
    return await("the booking listed") { list.appointmentListLiveData.live().value?.firstOrNull { it.id == created!!.id } }
}

/** Job 54: a lab booking from the patient's list is cancelled with a reason. */
@RunWith(RobolectricTestRunner::class)
class LaboratoryCancelTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `a lab booking is cancelled with the chosen reason`() {
        io { instance<Set<DictionaryRepository<*>>>().forEach { it.sync() } } // the cancel reasons, as the dictionary worker loads them
        val booking = listedLabBooking("380507790031")

        val cancel = start(MainKit.opened { instance<AppointmentTabNavigable>().openLaboratoryAppointmentCancel(it, booking) })
        cancel.label("Appointment cancellation")
        val reasons = cancel.findViewById<RecyclerView>(R.id.rv_appointment_cancel_reason)!!
        // The first reason is only checked to be listed; tapping the second row selects it before
        // the cancel button is pressed.
        reasons.rowWith("My plans changed")
        reasons.rowWith("I chose another laboratory").performClick()
        seen(cancel.findViewById<View>(R.id.lb_appointment_cancel_reason)!!).tap()
        idleUntil { cancel.isFinishing }
        // The booking is found in the backend store by the listed id. Its status and reason are
        // compared as one list, so a mismatch shows both values.
        val booked = backend.store.labAppointments.first { it["id"].asLong == booking.id }
        assertEquals(listOf(4L, 2L), listOf(booked["status_id"].asLong, booked["_reason"].asLong))
    }
}
