/*
 * Checks that the patient's visit search finds a booked visit by part of the doctor's name. The
 * test signs in and books a visit, then opens the search screen through the appointment-tab
 * navigator. It types a lowercase fragment into the search field and reads the result list from
 * the screen's ViewModel.
 */
package io.devlight.appointment.doctor

import android.widget.EditText
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.bookVisit
import io.devlight.appointment.doctor.search.DoctorAppointmentSearchViewModel
import io.devlight.appointment.start
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.navigation.AppointmentTabNavigable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 28: the search of the patient's visits finds them by the doctor's name. */
@RunWith(RobolectricTestRunner::class)
class VisitSearchTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `a visit's doctor is found by name`() {
        MainKit.signIn()
        bookVisit()
        // opened captures the intent that the navigator builds for the search screen, and start
        // launches it so the test holds the running screen.
        val search = start(MainKit.opened { instance<AppointmentTabNavigable>().openDoctorAppointmentSearch(it) })
        // The fragment "broo" is lowercase and only part of "Brook", so the test expects the
        // search to match case-insensitively on a piece of the name.
        seen(search.findViewById<EditText>(R.id.etxt_doctor_appointment_search)!!).setText("broo")
        search.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_appointment_search)!!.label("Brook Anna Olehivna")
        // An empty list becomes null through takeIf, so await keeps waiting through an early empty
        // emission instead of handing it to the assertion.
        val found = await("found") { search.screenVm<DoctorAppointmentSearchViewModel>().searchResultListLiveData.value?.doctorList?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(1L), found.map { it.id })
    }
}
