package io.devlight.maintab.doctor

import io.devlight.datepicker.doctor.DoctorDatePickerActivity
import io.devlight.datepicker.doctor.DoctorDatePickerViewModel
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.di
import io.devlight.maintab.MainKit.launch
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.opened
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.MainKit.vm
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DatePickerNavigable
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Job 22: the day and hour picker of a visit shows the free slots of the chosen day. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    @Test
    fun `picking a day shows its free hours and a picked hour completes the choice`() {
        var doctor: DoctorDetailModel? = null
        vm<DoctorViewModel>().getDoctorDetails(1, onSuccess = { doctor = it })
        val service = await("doctor") { doctor }.clinics.first { it.id == 1L }.services.first { it.id == "d1-c1-consult" }
        val day = service.nextAppointmentUtcDate!!

        val intent = opened {
            di.instance<DatePickerNavigable>().openDoctorAppointmentDatePicker(it, 1, 1, service, Date(), null, isIntegrated = true)
        }
        val picker = launch(DoctorDatePickerActivity::class.java, intent).screenVm<DoctorDatePickerViewModel>()
        picker.appointmentTimeSlotListLiveData.live(); picker.hasDateAndHourSelectedLiveData.live(); picker.appointmentDayDateListLiveData.live()
        picker.setSelectedUtcDayDate(day)
        val hours = await("free hours") { picker.appointmentTimeSlotListLiveData.value?.takeIf { it.isNotEmpty() } }
        // Mon–Fri 9:00–13:00 every 30 minutes, less what has passed today.
        assertTrue(hours.size in 1..8 && hours.all { it.startHour < "13:00" })

        picker.setSelectedHour(hours.last())
        assertEquals(true, await("choice") { picker.hasDateAndHourSelectedLiveData.value?.takeIf { it } })
    }
}
