/*
 * Covers doctor search, and the filter's specialty and clinic pickers, partly through their view
 * models and partly through their screens. Queries are set directly on the query LiveData or typed
 * into the search field. Results are awaited until they are non-empty or match a condition, and
 * then compared by id or name. The screens are also checked for visible rows. close() runs after
 * each test.
 */
package io.devlight.maintab.doctor

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.devlight.appointment.BookingTestSupport
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.MainKit.di
import io.devlight.maintab.MainKit.launch
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.opened
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.MainKit.syncDictionaries
import io.devlight.maintab.MainKit.vm
import io.devlight.maintab.R
import io.devlight.maintab.doctor.filter.clinic.FilterClinicActivity
import io.devlight.maintab.doctor.filter.clinic.FilterClinicViewModel
import io.devlight.maintab.doctor.filter.specialty.FilterSpecialtyActivity
import io.devlight.maintab.doctor.filter.specialty.FilterSpecialtyViewModel
import io.devlight.maintab.doctor.search.DoctorSearchActivity
import io.devlight.maintab.doctor.search.DoctorSearchViewModel
import io.devlight.maintab.searchspecialty.SearchSpecialtyViewModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.seen
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Jobs 14–16: doctor / clinic / specialty search with recent searches, and the specialty and clinic pickers of the filter. */
@RunWith(RobolectricTestRunner::class)
class DoctorSearchTest {

    /**
     * A getter, so the lookup runs at each use rather than when the test class is built.
     */
    private val navigable: DoctorNavigable get() = di.instance()

    @After
    fun close() = MainKit.closeScreens()

    @Test
    fun `search finds doctors, clinics and specialties, and an empty query shows the recent searches`() {
        syncDictionaries()
        // The search screen opens for city 1 with today's date.
        val screen = launch(DoctorSearchActivity::class.java, opened { navigable.openDoctorSearch(it, cityId = 1, date = Date()) })
        val vm = screen.screenVm<DoctorSearchViewModel>()

        // The query is set on the LiveData directly instead of being typed.
        vm.searchQueryLiveData.value = "northbrook"
        // The wait ends only once doctors are found; the clinic list is then read from the same
        // result.
        val found = await("results") { vm.searchResultListLiveData.value?.takeIf { it.doctorList.isNotEmpty() } }
        // the doctors of Northbrook Clinic, and the clinic by a whole word of its name (the local index matches words)
        assertEquals(listOf(1L, 2L, 4L), found.doctorList.map { it.id }.sorted())
        // Exactly one clinic is found, clinic 1.
        assertEquals(listOf(1L), found.clinicList.map { it.id })
        // the results are rows on the screen, the doctors' names shown
        val list = screen.findViewById<RecyclerView>(R.id.rv_doctor_search)!!
        // Checks that the result rows are bound on screen, not only present in the view model.
        await("a doctor's row") { list.findViewById<TextView>(R.id.txt_item_search_doctor_name)?.takeIf { seen(it) && it.text.isNotEmpty() } }

        vm.searchQueryLiveData.value = "ca"
        // After the query changes, the recent-search list must be non-empty.
        val recent = await("recent searches") { vm.searchResultListLiveData.value?.recentSearchList?.takeIf { it.isNotEmpty() } }
        // The query from before comes back first among the recent searches.
        assertEquals("northbrook", recent.first().query)
    }

    @Test
    fun `a search from the home tab that matches nothing tells so`() {
        val main = BookingTestSupport.startMain()
        main.click(R.id.btn_main_search)
        val input = await("the search field") { main.findViewById<EditText>(R.id.etxt_doctor_search)?.takeIf { seen(it) } }
        // This query is not expected to match anything.
        input.setText("zzqx")
        // Expects the search's no-result string on the main screen.
        main.label(main.getString(R.string.search_hint_no_result))
        TestKit.snapshot(main, "doctor-search-no-result")
    }

    @Test
    fun `the specialty search and the filter's pickers list what the city offers`() {
        syncDictionaries()
        val specialties = vm<SearchSpecialtyViewModel>()
        // A fragment of the name; each expected result contains it.
        specialties.searchQueryLiveData.value = "olog"
        // the unfiltered list may come first, before the debounced query applies
        val names = await("specialties") { specialties.specialtySearchResultListLiveData.value?.takeIf { it.isNotEmpty() && it.all { s -> "olog" in s.name } } }.map { it.name }
        // Five specialties are expected, in exactly this order.
        assertEquals(listOf("Cardiologist", "Dermatologist", "Gynecologist", "Neurologist", "Ophthalmologist"), names)

        // The picker opens for city 3, whose wait below is labelled as Seaport.
        val pickerScreen = launch(FilterSpecialtyActivity::class.java, opened { navigable.openSpecialization(it, 3) })
        val picker = pickerScreen.screenVm<FilterSpecialtyViewModel>()
        // The city's four specialties are expected, in this order.
        assertEquals(listOf("Dermatologist", "Neurologist", "Pediatrician", "Therapist"), await("Seaport's specialties") {
            picker.specialtySearchResultListLiveData.value?.takeIf { it.isNotEmpty() }
        }.map { it.name })
        val specialtyRows = pickerScreen.findViewById<RecyclerView>(R.id.rv_filter_specialty)!!
        // The first bound row shows the first specialty, Dermatologist.
        assertEquals("Dermatologist", await("a specialty row") { specialtyRows.findViewById<TextView>(R.id.txt_item_specialty_name)?.takeIf { seen(it) } }.text.toString())

        // The clinic picker opens for city 1, narrowed to specialty 4.
        val clinicScreen = launch(FilterClinicActivity::class.java, opened { navigable.openClinicSearch(it, 1, filteredSpecialtyIds = listOf(4)) })
        val clinics = clinicScreen.screenVm<FilterClinicViewModel>()
        // The clinic list is observed before the wait, so it is filled.
        clinics.clinicSearchResultListLiveData.live()
        // Only clinic 2 of city 1 matches specialty 4.
        assertEquals(listOf(2L), await("clinics with dermatologists") {
            clinics.clinicSearchResultListLiveData.value?.takeIf { it.isNotEmpty() }
        }.map { it.id })
        val clinicRows = clinicScreen.findViewById<RecyclerView>(R.id.rv_filter_clinic)!!
        assertTrue(seen(await("a clinic row") { clinicRows.findViewById<TextView>(R.id.txt_item_clinic_name)?.takeIf { seen(it) && it.text.isNotEmpty() } }))
    }
}
