/*
 * Robolectric tests of the date dialog's columns, bounds and month labels, and of the doctor visit
 * picker, where tapping a day loads its free hours and tapping an hour enables the choice.
 * `openDateDialog` shows the bottom-sheet date dialog inside `SpinnerHost`, so its DatePicker lays
 * out spinner columns that can be inspected. Tests that change the JVM-wide default locale or time
 * zone restore them in `finally` blocks, so other tests are not affected.
 */
package io.devlight.maintab.doctor

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.platform.dialog.bottomsheet.DatePickerBottomSheetDialogFragment
import io.devlight.core.platform.language.LanguageManager
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.datepicker.adapter.list.DatePickerDayListAdapter
import io.devlight.datepicker.doctor.DoctorDatePickerActivity
import io.devlight.datepicker.doctor.DoctorDatePickerViewModel
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.di
import io.devlight.maintab.MainKit.launch
import io.devlight.maintab.MainKit.opened
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.MainKit.vm
import io.devlight.maintab.R
import io.devlight.model.appointment.AppointmentDateModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.navigation.DatePickerNavigable
import io.devlight.testing.TestKit.seen
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 22: the day and hour picker of a visit shows the free slots of the chosen day. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    /**
     * Closes every launched screen after each test.
     */
    @After
    fun close() = MainKit.closeScreens()

    /** A screen whose date pickers show the spinner columns that the date dialog lays out. */
    class SpinnerHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The app theme and the spinner overlay must be set before `super.onCreate`, so the
            // DatePicker inflates in spinner mode rather than as a calendar.
            setTheme(io.devlight.core.platform.R.style.AppTheme)
            theme.applyStyle(com.google.android.material.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner, true)
            super.onCreate(savedInstanceState)
        }
    }

    private fun openDateDialog(locale: Locale, builder: DatePickerBottomSheetDialogFragment.DatePickerDialogBuilder.() -> Unit): DatePicker {
        val host = launch(SpinnerHost::class.java, Intent())
        // Idling the main looper lets the host finish creating before the dialog is shown.
        shadowOf(Looper.getMainLooper()).idle()
        // set once the app has applied its language, which sets the default locale too
        Locale.setDefault(locale)
        val dialog = DatePickerBottomSheetDialogFragment.newInstance(builder)
        dialog.show(host.supportFragmentManager, "date")
        // Idle again so the dialog's view is inflated before `requireView`.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView().findViewById<DatePicker>(io.devlight.core.platform.R.id.dp_dialog_bs_date_picker)!!
    }

    @Test
    fun `with the year hidden, the date dialog in a year-first locale hides the year column and keeps the day`() {
        val locale = Locale.getDefault()
        try {
            // In spinner mode, the picker's first child's first child holds the column
            // NumberPickers in the locale's order.
            val columns = ((openDateDialog(Locale.JAPAN) { isYearHidden = true }.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup)
                .children.filterIsInstance<NumberPicker>().toList()
            // year, month, day in this locale
            assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), columns.map { it.visibility })
        } finally {
            // Restores the default locale even when the assertion fails.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun `west of UTC the date dialog's default upper bound is still today's UTC date`() {
        val zone = java.util.TimeZone.getDefault()
        val icuZone = android.icu.util.TimeZone.getDefault()
        try {
            // the zone the picker's calendars read, and java.util's default with it
            android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("America/New_York"))
            // The maximum's fields are read in New York's zone. At 01:00 UTC on the 10th it is
            // still the 9th in New York, so the test requires a maximum whose New York date is
            // UTC's today.
            val max = Calendar.getInstance().apply { timeInMillis = openDateDialog(Locale.getDefault()) { }.maxDate }
            val today = UtcCalendar.getInstance()
            assertEquals(
                listOf(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]),
                listOf(max[Calendar.YEAR], max[Calendar.MONTH], max[Calendar.DAY_OF_MONTH])
            )
        } finally {
            android.icu.util.TimeZone.setDefault(icuZone)
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun `opened on its lower bound in April, the date dialog's month column shows April`() {
        // `clear()` zeroes the time fields, so the date is midnight UTC on 10 April 2000.
        val april = UtcCalendar.getInstance().apply { clear(); set(2000, Calendar.APRIL, 10) }.time
        // With the date on the lower bound itself, the month column must still be set to the right
        // month.
        val month = openDateDialog(Locale.getDefault()) { dateUtc = april; minDateUtc = april }
            .findViewById<NumberPicker>(Resources.getSystem().getIdentifier("month", "id", "android"))!!
        // the label a picker shows for its value
        assertEquals(DateFormatSymbols(di.instance<LanguageManager>().language.locale).months[Calendar.APRIL],
            month.displayedValues[month.value - month.minValue])
    }

    @Test
    fun `picking a day in the strip shows its free hours, and a picked hour completes the choice`() {
        var doctor: DoctorDetailModel? = null
        vm<DoctorViewModel>().getDoctorDetails(1, onSuccess = { doctor = it })
        // Takes the "d1-c1-consult" service of clinic 1; the `!!` below requires the backend to
        // give it a next free day.
        val service = await("doctor") { doctor }.clinics.first { it.id == 1L }.services.first { it.id == "d1-c1-consult" }
        val day = service.nextAppointmentUtcDate!!

        val intent = opened {
            di.instance<DatePickerNavigable>().openDoctorAppointmentDatePicker(it, 1, 1, service, Date(), null, isIntegrated = true)
        }
        val screen = launch(DoctorDatePickerActivity::class.java, intent)

        // the day strip lists the days; the doctor's next free day is tapped there
        val days = screen.findViewById<RecyclerView>(R.id.rv_appointment_date_picker_day)!!
        // Finds the strip's index for the next free day. A miss gives -1, which `takeIf` turns
        // into null so the wait goes on.
        val at = await("the next free day in the strip") {
            @Suppress("UNCHECKED_CAST")
            (days.adapter as DatePickerDayListAdapter).data.indexOfFirst { ((it as? DatePickerDayListAdapter.WrapperModel<*>)?.model as? AppointmentDateModel)?.date == day }
                .takeIf { it >= 0 }
        }
        // Scrolling to the index makes the strip bind the day's cell, so it can be found among the
        // children.
        days.scrollToPosition(at)
        val cell = await("its cell") {
            days.children.map { it.findViewById<View>(R.id.txt_item_appointment_date_picker_day) }
                .firstOrNull { (it?.tag as? AppointmentDateModel)?.date == day && seen(it) }
        }
        // Tapping the day should load its free hours into the view model.
        cell.performClick()

        // Mon–Fri 9:00–13:00 every 30 minutes, less what has passed today, as rows of hours
        val picker = screen.screenVm<DoctorDatePickerViewModel>()
        val hours = await("free hours") { picker.appointmentTimeSlotListLiveData.value?.takeIf { it.isNotEmpty() } }
        // From 9:00 to 13:00 every 30 minutes gives at most 8 starts (9:00 to 12:30). Times are
        // compared as strings, which orders zero-padded "HH:mm" values correctly.
        assertTrue(hours.size in 1..8 && hours.all { it.startHour < "13:00" })
        val hourList = screen.findViewById<RecyclerView>(R.id.rv_appointment_date_picker_hour)!!
        // The first free hour's cell is matched by its text and must be visible before it is
        // tapped.
        val hour = await("an hour's cell") {
            hourList.children.firstOrNull { it.findViewById<TextView>(R.id.txt_item_appointment_date_picker_hour)?.text?.toString() == hours.first().startHour && seen(it) }
        }
        hour.performClick()

        val choose = screen.findViewById<LoadingButton>(R.id.btn_appointment_date_picker)!!
        // `takeIf` gives null while the button is disabled, so the wait ends once a picked hour
        // enables it.
        await("the choice") { choose.isEnabled.takeIf { it } }
        assertTrue(seen(choose) && choose.getText().isNullOrEmpty().not())
    }
}
