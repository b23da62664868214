package io.devlight.appointment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.appointments
import io.devlight.appointment.BookingTestSupport.idleUntil
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.laboratory.list.LaboratoryAppointmentListViewModel
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.widget.custom.cb.CheckableFrameLayout
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.maintab.MainKit
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.navigation.AppointmentTabNavigable
import io.devlight.navigation.MainNavigable
import io.devlight.testing.TestKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

internal fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

/** Starts the screen an app intent resolves to, as the system does. */
@Suppress("UNCHECKED_CAST")
internal fun start(intent: Intent): Activity =
    MainKit.launch(Class.forName(MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>, intent)

internal fun View.tap() = apply { idleUntil { isEnabled } }.performClick()

/** The next screen [this] opens with the navigation action [key]. */
internal fun Activity.started(key: String): Intent {
    var found: Intent? = null
    idleUntil { found = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == "app.intent.action.open.$key" }; found != null }
    return found!!
}

/** The booking screen, opened on its data, books it for the signed-in patient (the terms ticked on the second step). */
internal fun Activity.book() {
    BookingTestSupport.seen(findViewById<View>(R.id.btn_appointment_create_continue)!!).tap()
    findViewById<CheckableFrameLayout>(R.id.cb_appointment_create_tac)!!.isChecked = true
    findViewById<View>(R.id.btn_appointment_create_continue)!!.tap()
    idleUntil { isFinishing }
}

/** A visit of the signed-in patient to doctor 1 at clinic 1 on the next weekday, booked on the booking screen; with its backend record. */
internal fun bookVisit(): Pair<DoctorAppointmentModel, JsonObject> {
    // doctor 1 receives at clinic 1 from Monday to Friday; epoch day 0 was a Thursday
    val day = (System.currentTimeMillis() / 86_400_000 + 1).let { Date((it + listOf(1, 0, 0, 0, 0, 0, 2)[((it + 4) % 7).toInt()]) * 86_400_000) }
    val doctor = io { instance<DoctorDetailModelMapper>().mapFrom(instance<DoctorRepository>().getDoctor(1L, day)) }
    val clinic = doctor.clinics.first { it.id == 1L }
    val service = clinic.services.first()
    start(MainKit.opened { instance<AppointmentTabNavigable>().openDoctorAppointmentCreate(it, doctor, clinic, service, day, service.timeSlots[0]) }).book()
    val booked = BookingTestSupport.backend.store.appointments.last()
    return visit(booked) to booked
}

/** The visit as the app reads it now. */
internal fun visit(booked: JsonObject): DoctorAppointmentModel =
    io { instance<DoctorAppointmentModelMapper>().mapFrom(instance<DoctorAppointmentRepository>().getAppointment(booked["id"].asLong)) }

/** Repeat: a past visit is booked again from its detail, a lab booking from the patient's list. */
@RunWith(RobolectricTestRunner::class)
class VisitRepeatTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `a cancelled visit is booked again from its detail`() {
        val main = BookingTestSupport.startMain()
        val (_, booked) = bookVisit()
        // the patient's visits: the four pages titled in whole words; the visit's row opens it with Postpone and Cancel level
        main.appointments(MainNavigable.AppointmentTab.DOCTOR)
        val tabs = main.findViewById<TabLayout>(R.id.tl_tab_appointment)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view.let { tab -> (0 until tab.childCount).map(tab::getChildAt).filterIsInstance<TextView>().single() } }
            .forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
        val row = TestKit.await("my visits") { main.findViewById<RecyclerView>(R.id.rv_appointment_list) }.rowWith(main.getString(R.string.format_app_id, booked["id"].asLong.toString()))
        TestKit.snapshot(main, "appointments-tabs")
        row.findViewById<View>(R.id.rfl_item_appointment)!!.performClick()
        val open = start(main.started("DOCTOR_APPOINTMENT_DETAIL"))
        val (postpone, cancel) = listOf(R.id.btn_appointment_detail_action_left, R.id.btn_appointment_detail_action_right).map { BookingTestSupport.seen(open.findViewById<View>(it)!!) }
        assertEquals(listOf(postpone.top, postpone.bottom), listOf(cancel.top, cancel.bottom))
        TestKit.snapshot(open, "visit-detail-postpone-cancel")
        booked.addProperty("status_id", 4) // the clinic cancelled it
        val store = BookingTestSupport.backend.store
        val count = store.appointments.size

        val detail = start(MainKit.opened { instance<AppointmentTabNavigable>().openDoctorAppointmentDetail(it, visit(booked)) })
        BookingTestSupport.seen(detail.findViewById<View>(R.id.btn_appointment_detail_action_right)!!).tap()
        start(detail.started("APPOINTMENT_CREATE")).book()

        assertEquals(count + 1, store.appointments.size)
        val again = store.appointments.last()
        assertEquals(listOf(booked["_doctor_id"], booked["clinic_id"], 0L), listOf(again["_doctor_id"], again["clinic_id"], again["status_id"].asLong))
    }

    @Test
    fun `a lab booking is booked again from the patient's list`() {
        val booking = io.devlight.appointment.laboratory.listedLabBooking("380507790034")
        val store = BookingTestSupport.backend.store
        val count = store.labAppointments.size
        // the booking's repeat button: its laboratory is loaded, then the booking screen opens on the booking
        var opened: Intent? = null
        MainKit.vm<LaboratoryAppointmentListViewModel>().getLaboratoryDetails(booking.laboratory.cityId, booking.laboratory.id) { _, laboratory ->
            opened = MainKit.opened { instance<AppointmentTabNavigable>().openLaboratoryAppointmentCreate(it, booking.laboratory.cityId, laboratory, booking) }
        }
        val again = start(MainKit.await("the laboratory") { opened })
        again.findViewById<CheckableFrameLayout>(R.id.cb_laboratory_appointment_create_tac)!!.isChecked = true
        again.findViewById<View>(R.id.btn_laboratory_appointment_create_continue)!!.tap()
        idleUntil { store.labAppointments.size == count + 1 }
        val old = store.labAppointments.first { it["id"].asLong == booking.id }
        assertEquals(listOf(old["_owner"], old["lab_brand"]), store.labAppointments.last().let { listOf(it["_owner"], it["lab_brand"]) })
    }
}
