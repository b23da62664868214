/*
 * Exercises the doctor catalogue view model for Riverton, and one of its row adapters, on
 * Robolectric. Every test builds the view model through catalogue(), which passes the city and an
 * optional specialty as extras and keeps the list and empty-state LiveData observed. After each
 * action (paging, sorting, filters, a clinic search result, a chosen day, the map mode) the test
 * waits on the list through ids(). A LiveData keeps its old value until the new one lands, so each
 * wait states what the new list must look like. The last test drives ClinicDoctorListAdapter
 * directly to check which service a row falls back to.
 */
package io.devlight.maintab.doctor

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.bundle.BundleBuilder
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.ClinicDoctorListAdapter
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.live
import io.devlight.maintab.MainKit.syncDictionaries
import io.devlight.maintab.MainKit.vm
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat

/** Jobs 13–14: the doctor catalogue of a city with its paging, sorting, filters, banners, clinics map and slots. */
@RunWith(RobolectricTestRunner::class)
class DoctorCatalogueTest {

    /** The catalogue as the home tab opens it for Riverton (city 1: doctors 1–7, five a page). */
    private fun catalogue(specialty: DoctorSpecialtyModel? = null): DoctorViewModel = vm<DoctorViewModel>(
        BundleBuilder().apply {
            // The extras go in under these literal keys, so they must match the keys the view
            // model reads its city and specialty from.
            toValue("EXTRA_KEY_DOCTOR_CATALOG_CITY", CityModel(id = 1, name = "Riverton"))
            // The specialty is put in even when it is null, which is the default for an unfiltered
            // catalogue.
            toValue("EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY", specialty)
        }.build()
    ).also { it.doctorListLiveData.live(); it.emptyViewTextAndDrawableLiveData.live() }

    /**
     * Maps the current list to ids and yields null until ready accepts them. By default the wait
     * lasts until the list is non-empty; callers pass a size, an order or emptiness to wait past a
     * list that is still held from before.
     */
    private fun DoctorViewModel.ids(what: String, ready: (List<Long>) -> Boolean = { it.isNotEmpty() }) =
        await(what) { doctorListLiveData.value?.map { it.id }?.takeIf(ready) }

    @Test
    fun `the catalogue lists the city's doctors premium first and loads the next page on demand`() {
        val vm = catalogue()
        // Five of the seven doctors make the first page, in the order the catalogue emits them, so
        // the flag below is true with two doctors left.
        assertEquals(listOf(1L, 3L, 7L, 2L, 4L), vm.ids("first page"))
        assertTrue(vm.hasPrimaryDoctorListNextPage)

        vm.loadMoreDoctors()
        // Waiting for size 7 rather than non-empty is needed because the five-id page is still
        // held. Doctors 5 and 6 are appended after the first page, and nothing remains afterwards.
        assertEquals(listOf(1L, 3L, 7L, 2L, 4L, 5L, 6L), vm.ids("second page") { it.size == 7 })
        assertFalse(vm.hasPrimaryDoctorListNextPage)
    }

    @Test
    fun `the chosen sorting is sent and orders the list`() {
        val vm = catalogue()
        vm.ids("first page")
        // The wait requires five ids that differ from the unsorted first page, so it cannot return
        // the old page. Only the two leaders are compared.
        vm.setDoctorSorting(listOf(DoctorSortType.FEEDBACK_COUNT to DoctorSortOrder.DESCENDING))
        // Brook (2 reviews) and Stone (2) lead, the rest have one or none.
        assertEquals(listOf(1L, 3L), vm.ids("sorted") { it.size == 5 && it != listOf(1L, 3L, 7L, 2L, 4L) }.take(2))
    }

    @Test
    fun `filters narrow the list, and a filter without matches shows the empty state`() {
        // The specialty extra alone narrows the city's seven doctors to doctor 1.
        val vm = catalogue(specialty = DoctorSpecialtyModel(id = 1, name = "Therapist"))
        assertEquals(listOf(1L), vm.ids("therapists"))
        vm.setChildDoctorEnabled(true)
        // Adding the child filter to the therapist filter leaves no match, so the wait is for an
        // empty list rather than the default non-empty one.
        vm.ids("child therapists") { it.isEmpty() }
        // The empty state holds a text and a drawable; only the text is checked, and it must not
        // be blank.
        val (text, _) = await("empty state") { vm.emptyViewTextAndDrawableLiveData.value }
        assertTrue(text.isNotEmpty())

        // Clearing first means the clinic choice is not combined with the earlier therapist and
        // child filters, so the list becomes that clinic's doctor 5.
        vm.clearFilters()
        vm.setSearchResult(clinic = ClinicModel(id = 3, cityId = 1, name = "Smile Dental"))
        assertEquals(listOf(5L), vm.ids("Smile Dental's doctors"))
    }

    @Test
    fun `banners, the clinics map with a clinic's doctors, and the slots of a chosen day`() {
        syncDictionaries() // the map lists the city's clinics from the dictionary the sign-in flow stores
        val vm = catalogue()
        vm.bannerListLiveData.live()
        // The banner LiveData is observed on the line before, so it gets a value; banners 1 and 2
        // are expected in that order.
        assertEquals(listOf(1L, 2L), await("banners") { vm.bannerListLiveData.value?.map { it.id }?.takeIf { it.isNotEmpty() } })

        // Brook's consultations at Northbrook (Mon–Fri 9–13): the day of her next free slot shows its slots.
        vm.ids("first page")
        // Doctor 1's first service at clinic 1 supplies its next free date. The !! fails the test
        // at once if that doctor, clinic or date is missing.
        val next = vm.doctorListLiveData.value!!.first { it.id == 1L }.clinics.first { it.id == 1L }.services.first().nextAppointmentUtcDate!!
        vm.switchToDayIfEligible(next)
        // The list is read again rather than reusing the earlier objects, because the slots arrive
        // in a newly emitted list whose same service now carries a non-empty timeSlots.
        await("slots") {
            vm.doctorListLiveData.value?.firstOrNull { it.id == 1L }?.clinics?.first { it.id == 1L }
                ?.services?.first()?.timeSlots?.takeIf { it.isNotEmpty() }
        }

        // The map trigger, clinic list and clinic doctor LiveData are observed before the mode
        // switch, so their values are produced when it happens.
        vm.mapClinicTriggerLiveData.live(); vm.mapClinicListLiveData.live(); vm.currentMapClinicDoctorListLiveData.live()
        // Switching to the map lists clinics 1, 2 and 3. They come from the synced dictionary and
        // are compared as a set, so their order does not matter.
        vm.toggleShowMode()
        val clinics = await("clinics") { vm.mapClinicListLiveData.value?.takeIf { it.isNotEmpty() } }
        assertEquals(setOf(1L, 2L, 3L), clinics.map { it.id }.toSet())
        vm.loadClinicDoctorListIfNeeded(clinics.first { it.id == 2L })
        // The clinic's doctors arrive as a pair whose second part is the list. The wait skips a
        // pair that holds an empty list, and the ids are compared as a set.
        val (_, doctors) = await("the clinic's doctors") { vm.currentMapClinicDoctorListLiveData.value?.takeIf { it.second.isNotEmpty() } }
        assertEquals(setOf(1L, 3L, 6L, 7L), doctors.map { it.id }.toSet())
    }

    @Test
    fun `a clinic's doctor whose picked service is gone after a reload shows the clinic's first service`() {
        val vm = catalogue()
        vm.ids("first page")
        // Brook's clinic as the row shows it, with her second service picked
        val doctor = vm.doctorListLiveData.value!!.first { it.id == 1L }
        // Picks the clinic the way the row does: the primary one, else the first.
        val clinic = doctor.clinics.firstOrNull { it.isPrimary } ?: doctor.clinics.first()
        // A themed activity hosts the RecyclerView so that rows can be inflated and laid out.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(list)
        val adapter = ClinicDoctorListAdapter(SimpleDateFormat("dd.MM")).also { list.adapter = it }
        adapter.setNewData(listOf(doctor))
        // Picks index 1, so Brook's clinic must offer at least two services.
        adapter.setSelectedService(doctor.id, clinic.id, clinic.services[1].id)
        // the clinic's doctors load again, and that service is no longer offered
        adapter.setNewData(listOf(doctor.copy(clinics = doctor.clinics.map { if (it.id == clinic.id) it.copy(services = it.services.take(1)) else it })))
        // Idling the main looper lets the RecyclerView take in the new data and bind its rows
        // before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The picked id no longer exists in the reloaded clinic, so the row shows the name of
        // service 0.
        assertEquals(clinic.services[0].name, list.getChildAt(0).findViewById<TextView>(R.id.txt_item_doctor_clinic_service_name)!!.text.toString())
    }
}
