/*
 * Robolectric screen tests of the laboratory catalogue, which is opened from the home tile of a
 * signed-in main screen. Each test starts from `catalogue()`, drives views by id or label, and
 * waits on TestKit helpers for fragments, dialogs and rows to appear. Fragments such as the filter
 * and the sort sheet are found with `find`, which walks nested child fragment managers. Started
 * activities are picked up by their action and launched by hand with `start`, and one review
 * intent is sent through a Parcel first. The map retry test builds LaboratoryMapViewModel
 * directly, with a repository wrapper whose first load fails.
 */
package io.devlight.laboratory

import android.Manifest
import android.content.Intent
import android.os.Parcel
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import io.devlight.R
import io.devlight.appointment.BookingTestSupport
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.BookingTestSupport.seen
import io.devlight.appointment.BookingTestSupport.seenRows
import io.devlight.appointment.start
import io.devlight.appointment.started
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.resource.loading.FailureLoadingState
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.laboratory.list.map.LaboratoryMapViewModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.laboratory.list.sort.LaboratorySortBottomSheetDialogFragment
import io.devlight.laboratory.list.filter.LaboratoryFilterFragment
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.testing.TestKit
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, its clock too (searches wait out a debounce), until [done] holds. */
fun idleFor(done: () -> Boolean) { TestKit.await("the condition", 10_000, 100) { done().takeIf { it } } }

/** The fragment of [type] that the screen shows, however deep it is hosted. */
internal fun <F : Fragment> FragmentManager.find(type: Class<F>): F? =
    fragments.firstNotNullOfOrNull { fragment -> fragment.takeIf(type::isInstance)?.let(type::cast) ?: fragment.childFragmentManager.find(type) }

/** Jobs 47–49: the laboratory catalogue of the user's city (list, map, filter, search) and a laboratory's page. */
@RunWith(RobolectricTestRunner::class)
class LaboratoryCatalogueTest {

    /**
     * Closes every screen MainKit opened, so the next test starts with none left over.
     */
    @After
    fun close() = MainKit.closeScreens()

    /** The home tile opens the catalogue of the user's city (Riverton: Vita Lab and Precise Diagnostics). */
    private fun catalogue(): MainActivity {
        val main = BookingTestSupport.startMain()
        // Clicks the home tile on every attempt, not just once, until the list view exists. The
        // await returns that view, and the function returns the activity.
        TestKit.await("the catalogue") {
            main.findViewById<View>(R.id.btn_main_laboratories)?.performClick()
            main.findViewById<RecyclerView>(R.id.rv_laboratory_list)
        }
        return main
    }

    /**
     * `!!` fails at once if the catalogue list is not on screen.
     */
    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.rv_laboratory_list)!!

    @Test
    fun `the catalogue lists the laboratories of the city and the map mode tells when it can't show a map`() {
        val main = catalogue()
        main.list().label("Vita Lab")
        main.list().label("Precise Diagnostics")
        // Exactly two rows are visible, one per laboratory of the city.
        assertEquals(2, main.list().seenRows().size)

        // The toggle first offers the map mode.
        main.label("Laboratory on map")
        // Switches the catalogue from list mode to map mode.
        main.findViewById<View>(R.id.ts_laboratory_show_mode)!!.performClick()
        // the test device has no Google Play services: the map mode says so and offers to install them
        main.label("Location google play services hint")
        main.label("App install")
        // After the switch, the toggle offers to go back to the list.
        main.label("Laboratory by list")
    }

    @Test
    fun `ticking a laboratory in the filter and showing the results leaves it alone in the catalogue`() {
        val main = catalogue()
        assertEquals(2, main.list().seenRows().size)
        // Wrapping the view in `seen` requires the button to be visible before it is clicked.
        seen(main.findViewById<View>(R.id.btn_laboratory_filter)!!).performClick()
        // The filter is hosted below other fragments, so `find` searches child fragment managers
        // as well; the await returns once the filter has a view.
        val filter = TestKit.await("the filter screen") { main.supportFragmentManager.find(LaboratoryFilterFragment::class.java)?.view }
        val laboratories = filter.findViewById<RecyclerView>(R.id.rv_laboratory_filter)!!
        // Both laboratories must be listed in the filter before one is ticked.
        laboratories.rowWith("Precise Diagnostics")
        laboratories.rowWith("Vita Lab").performClick()
        // Showing the results applies the ticked laboratory and closes the filter.
        seen(filter.findViewById<View>(R.id.lb_laboratory_filter_result)!!).performClick()

        // The await finishes only when no fragment manager at any depth still holds the filter.
        TestKit.await("the filter closed") { (main.supportFragmentManager.find(LaboratoryFilterFragment::class.java) == null).takeIf { it } }
        // Waits for the list to shrink to a single row, because the filter is applied
        // asynchronously.
        TestKit.await("Vita Lab alone") { main.list().seenRows().size.takeIf { it == 1 } }
        main.list().label("Vita Lab")
        // the chip of the filter shows above the list
        main.findViewById<RecyclerView>(R.id.rv_laboratory_filter)!!.label("Vita Lab")
    }

    @Test
    fun `a laboratory's page shows its branches in the city, its reviews and what it does`() {
        val main = catalogue()
        main.list().rowWith("Vita Lab").performClick()
        // The detail screen is not started by the test runner. `start` launches the intent that
        // the main screen asked to open with that action.
        val detail = start(main.started("LABORATORY_DETAIL"))
        detail.label("Vita Lab")
        detail.findViewById<RecyclerView>(R.id.rv_laboratory_affiliate_list)!!.label("Riverton, 20 Linden Avenue")
        // Two branches in the city are listed by address.
        detail.findViewById<RecyclerView>(R.id.rv_laboratory_affiliate_list)!!.label("Riverton, 10 Meadow Street")

        val tabs = detail.findViewById<TabLayout>(R.id.tl_laboratory_detail)!!
        // Tab index 1 is the reviews page.
        tabs.getTabAt(1)!!.select()
        val reviews = TestKit.await("the reviews page") { detail.findViewById<RecyclerView>(R.id.rv_laboratory_feedback) }
        reviews.label("Feedback leave feedback")
        // under the filters, the reviews with a message: Halyna's, with the laboratory's answer
        TestKit.await("the review") { (reviews.adapter!!.itemCount > 1).takeIf { it } }
        // Scrolls so the review row is bound and visible before `rowWith` looks for it.
        reviews.scrollToPosition(1)
        // The laboratory's answer is found inside the same row as the review text.
        reviews.rowWith("Results came the same evening.").label("Glad to help!")
        tabs.getTabAt(2)!!.select()
        // Selecting the third tab moves the pager to page 2, where the description is shown.
        assertEquals(2, detail.findViewById<ViewPager2>(R.id.vp_laboratory_detail)!!.currentItem)
        detail.label("Blood and urine tests, results within a day.")
    }

    @Test
    fun `a review opened from a laboratory's page shows its author and message`() {
        val main = catalogue()
        main.list().rowWith("Vita Lab").performClick()
        val detail = start(main.started("LABORATORY_DETAIL"))
        detail.findViewById<TabLayout>(R.id.tl_laboratory_detail)!!.getTabAt(1)!!.select()
        val reviews = TestKit.await("the reviews page") { detail.findViewById<RecyclerView>(R.id.rv_laboratory_feedback) }
        TestKit.await("the review") { (reviews.adapter!!.itemCount > 1).takeIf { it } }
        reviews.scrollToPosition(1)
        reviews.rowWith("Results came the same evening.").performClick()
        // the system hands the review to the next screen in a parcel
        val parcel = Parcel.obtain()
        detail.started("LABORATORY_FEEDBACK_DETAIL").writeToParcel(parcel, 0)
        // The read position must be reset to 0, or createFromParcel would start reading at the end
        // of the written data.
        parcel.setDataPosition(0)
        // The parcel is recycled only after the intent has been read out of it.
        val review = start(Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() })
        review.label("Halyna B.")
        review.label("Results came the same evening.")
    }

    @Test
    fun `a review filter that leaves none of a laboratory's reviews tells there are no results`() {
        val main = catalogue()
        main.list().rowWith("Vita Lab").performClick()
        val detail = start(main.started("LABORATORY_DETAIL"))
        detail.findViewById<TabLayout>(R.id.tl_laboratory_detail)!!.getTabAt(1)!!.select()
        val reviews = TestKit.await("the reviews page") { detail.findViewById<RecyclerView>(R.id.rv_laboratory_feedback) }
        TestKit.await("the review") { (reviews.adapter!!.itemCount > 1).takeIf { it } }
        // Vita Lab's reviews have five and four stars
        seen(reviews.findViewById<View>(R.id.cll_feedback_one_star)!!).performClick()
        // The empty result is shown inside the reviews list.
        reviews.label("Search hint no result")
    }

    @Test
    fun `the laboratory map loads the city's laboratories again when its first load failed`() {
        // Uses MainKit's DI for the real repository and for the view model's other dependencies.
        val di = MainKit.di
        val server = di.instance<LaboratoryRepository>()
        // Counts calls to loadLaboratories across both loads.
        val loads = AtomicInteger()
        // the first load finds no network
        val repository = object : LaboratoryRepository by server {
            override suspend fun loadLaboratories(cityId: Long, query: String?) =
                if (loads.incrementAndGet() == 1) throw IOException("no network") else server.loadLaboratories(cityId, query)
        }
        // Built by hand so the failing repository can be passed in; the other dependencies come
        // from DI.
        val map = LaboratoryMapViewModel(MainKit.app, repository, di.instance(), di.instance(), di.instance(), di.instance(), di.instance())
        // The city of the signed-in user, with id 1.
        val riverton = LaboratoryFilterModel(city = CityModel(1, "Riverton"))
        map.loadAffiliateLaboratories(riverton)
        // The first load must have reached the failure state before the refresh is tried.
        idleFor { map.loadingLiveData.value is FailureLoadingState }
        map.refreshAffiliateLaboratories(riverton)
        // A second call proves that the refresh loads again after a failure.
        idleFor { loads.get() == 2 }
    }

    @Test
    fun `the laboratory search finds a laboratory of the city by name`() {
        val main = catalogue()
        main.label("Laboratory search hint")
        // Clicking the search box opens a separate search screen with its own input.
        seen(main.findViewById<View>(R.id.vg_search_container)!!).performClick()
        val input = TestKit.await("the search screen") { main.findViewById<EditText>(R.id.etxt_laboratory_search) }
        // A lower-case query must still match the laboratory's name.
        seen(input).setText("precise")
        main.findViewById<RecyclerView>(R.id.rv_laboratory_search)!!.label("Precise Diagnostics")
    }

    @Test
    fun `sorting by distance with location refused tells why location is needed, and OK opens the app's settings`() {
        val main = catalogue()
        // the user refused location once: the system then leaves the app to explain why it asks
        shadowOf(MainKit.app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        seen(main.findViewById<View>(R.id.btn_laboratory_sort)!!).performClick()
        // A dialog has its own window, so its views are reached through the window's decor view
        // and not through the activity.
        val sort = TestKit.await("the sort sheet") { main.supportFragmentManager.find(LaboratorySortBottomSheetDialogFragment::class.java)?.dialog?.window?.decorView }
        sort.findViewById<RecyclerView>(R.id.rv_dialog_bs_list)!!.rowWith("Laboratory filter sort distance").performClick()

        // The rationale opens as a second bottom sheet after the sort sheet.
        val sheet = TestKit.await("the rationale") { main.supportFragmentManager.find(RegularBottomSheetDialogFragment::class.java)?.dialog?.window?.decorView }
        sheet.label("Laboratory map location permissions required")
        sheet.label("Laboratory map location permission description")
        sheet.label("App cancel")
        sheet.label("App ok")
        // Snapshots the sheet alone, using it as the root.
        TestKit.snapshot(main, "laboratory-location-rationale", root = sheet)
        // The right-hand button of the sheet is OK.
        seen(sheet.findViewById<View>(R.id.lb_dialog_bs_right)!!).performClick()
        // OK opens the system page for this app's details, where the user can grant location.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}
