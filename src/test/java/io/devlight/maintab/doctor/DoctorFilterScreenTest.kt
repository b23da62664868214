/*
 * Drives the real main screen with Riverton's doctor catalogue, the way a user would. catalogue()
 * signs in, syncs the dictionaries, launches the main activity, opens the catalogue inside the
 * main tab, and waits until the adapter holds the five-doctor first page and a row shows a name.
 * Each test then clicks through the filter screen or the in-tab search and reads the ids from the
 * adapter's data to check the narrowed list. close() runs after every test.
 */
package io.devlight.maintab.doctor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.R
import io.devlight.maintab.doctor.adapter.list.DoctorListAdapter
import io.devlight.maintab.doctor.filter.DoctorFilterFragment
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.searchentity.adapter.list.SearchListAdapter
import io.devlight.testing.TestKit.seen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Jobs 13–15 as screens: Riverton's catalogue in the main tab, the doctor filter and the in-tab search. */
@RunWith(RobolectricTestRunner::class)
class DoctorFilterScreenTest {

    /**
     * Runs after each test to close the screens the test launched.
     */
    @After
    fun close() = MainKit.closeScreens()

    private fun catalogue(): MainActivity {
        MainKit.signIn()
        MainKit.syncDictionaries()
        // Sign-in and dictionary sync run before the main activity is launched, so the tab opens
        // for a signed-in user with the dictionaries in place.
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openDoctorCatalog(main, city = CityModel(id = 1, name = "Riverton")) }
        // Five is the catalogue's first page; the wait ends only once the adapter holds all of
        // them.
        await("first page") { doctors(main)?.takeIf { it.size == 5 } }
        // the rows are laid out and the first one shows its doctor
        val list = main.findViewById<RecyclerView>(R.id.rv_doctor_list)!!
        // Requiring a visible, non-empty name means the rows have been laid out and bound, not
        // just handed to the adapter.
        await("a doctor's row") { list.findViewById<TextView>(R.id.txt_item_doctor_name)?.takeIf { seen(it) && it.text.isNotEmpty() } }
        return main
    }

    /**
     * Gives null while the list view or its adapter is absent, so callers can keep waiting until
     * the tab is built.
     */
    private fun doctors(main: MainActivity) = (main.findViewById<RecyclerView>(R.id.rv_doctor_list)?.adapter as DoctorListAdapter?)?.data?.map { it.id }

    @Test
    fun `the filter screen's home-visit switch narrows the catalogue, and its result button closes it`() {
        val main = catalogue()
        main.findViewById<View>(R.id.btn_doctor_filter)!!.performClick()
        // the home-visit switch, scrolled to in the filter's list
        val filter = await("filter screen") { main.findViewById<View>(R.id.cfl_doctor_filter_home_visiting) }
        // Scrolls the filter's NestedScrollView down to the switch's bottom edge so that the
        // switch can be seen before it is clicked.
        main.findViewById<NestedScrollView>(R.id.nsv_doctor_filter)!!.scrollTo(0, filter.bottom)
        await("the home-visit switch") { filter.takeIf { seen(it) } }
        filter.performClick()
        // Riverton's home-visiting doctors: Hale and Reed
        assertEquals(2, await("home-visit doctors") { doctors(main)?.takeIf { it.size == 2 } }.size)
        val result = main.findViewById<LoadingButton>(R.id.lb_doctor_filter_result)!!
        // The result button must be visible with some text before it is pressed.
        assertTrue(seen(result) && result.getText().isNullOrEmpty().not())
        result.performClick()
        // The filter fragment sits in a child fragment manager, so every top fragment's children
        // are searched. takeIf turns false into null, which keeps the wait going until no
        // DoctorFilterFragment is left.
        await("filter closed") { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is DoctorFilterFragment }.takeIf { it } }
    }

    @Test
    fun `the in-tab search finds a clinic by its name, and choosing it shows the clinic's doctors in the catalogue`() {
        val main = catalogue()
        main.findViewById<View>(R.id.btn_doctor_search)!!.performClick()
        // The query is typed in lower case, unlike the clinic's displayed name.
        await("search screen") { main.findViewById<EditText>(R.id.etxt_doctor_search) }.setText("northbrook")
        val list = main.findViewById<RecyclerView>(R.id.rv_doctor_search)!!
        // the clinic's row, scrolled to among the results
        val at = await("Northbrook Clinic found") {
            (list.adapter as SearchListAdapter).data.indexOfFirst { ((it as? SearchListAdapter.WrapperModel<*>)?.model as? ClinicModel)?.id == 1L }.takeIf { it >= 0 }
        }
        // Scrolling brings the row into the laid-out children, where it is found by the
        // ClinicModel in its tag.
        list.scrollToPosition(at)
        val row = await("its row") { list.children.firstOrNull { (it.tag as? ClinicModel)?.id == 1L && seen(it) } }
        row.performClick()
        // The ids are sorted because the catalogue's order is not asserted. The exact-match
        // condition also waits past the unfiltered first page.
        assertEquals(listOf(1L, 2L, 4L), await("the clinic's doctors") { doctors(main)?.sorted()?.takeIf { it == listOf(1L, 2L, 4L) } })
    }
}
