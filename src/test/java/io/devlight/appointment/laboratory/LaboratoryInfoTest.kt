/*
 * Checks the info screen of a laboratory booking. A booking created and listed by listedLabBooking
 * is opened through the navigator. The test checks that the laboratory's name and the patient's
 * full name are shown, and that the detail button starts LaboratoryDetailActivity.
 */
package io.devlight.appointment.laboratory

import android.view.View
import android.widget.TextView
import io.devlight.R
import io.devlight.appointment.BookingTestSupport.instance
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.start
import io.devlight.appointment.started
import io.devlight.laboratory.detail.LaboratoryDetailActivity
import io.devlight.maintab.MainKit
import io.devlight.navigation.AppointmentTabNavigable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 52: a lab booking's info screen shows the booking and opens the laboratory's page. */
@RunWith(RobolectricTestRunner::class)
class LaboratoryInfoTest {

    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the info screen shows the booking and opens its laboratory`() {
        val booking = listedLabBooking("380507790032")
        val info = start(MainKit.opened { instance<AppointmentTabNavigable>().openLaboratoryAppointmentInfo(it, booking, true, false) })
        // label must return the laboratory-name view itself, not merely some view with the same
        // text.
        assertEquals(info.findViewById<TextView>(R.id.txt_appointment_info_laboratory_name), info.label("Vita Lab"))
        info.label("Test Ivan Petrovych")
        seen(info.findViewById<View>(R.id.btn_appointment_info_laboratory_detail)!!).performClick()
        // The intent started under LABORATORY_DETAIL is launched, and its activity class must be
        // LaboratoryDetailActivity.
        assertEquals(LaboratoryDetailActivity::class.java, start(info.started("LABORATORY_DETAIL")).javaClass)
    }
}
