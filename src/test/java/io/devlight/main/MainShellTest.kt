/*
 * Drives the main screen end to end under Robolectric. `startMain` signs in, syncs the cities, and
 * takes the intent the navigator builds for the main screen. It resolves that intent through the
 * package manager, launches the activity, and waits until the city button shows the user's city.
 * The first test checks the bottom bar and the home host, switches to Profile, then routes back
 * through `MainNavigable` to a city's doctor catalogue. The second builds a three-screen stack in
 * the home tab, delivers the telemed-reminder extra as a new intent, and checks how the stack is
 * rebuilt and then emptied by a second Home tap.
 */
package io.devlight.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.awaitClinicCity
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainTabFragment
import io.devlight.maintab.consultation.MainChooseDoctorConsultationFragment
import io.devlight.maintab.consultation.list.ConsultationListFragment
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.testing.TestKit.seen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Job 7: the main screen the app opens after sign-in, its bottom tabs, and the doctor catalogue in the main tab. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * Destroys every screen `MainKit.launch` started and empties `MainKit.screens`, so no activity
     * from one test survives into the next.
     */
    @After
    fun close() = MainKit.closeScreens()

    /** The screen that answers the app's own navigation action, as the manifest declares it. */
    private fun startMain(): FragmentActivity {
        // Sign-in comes first, so the sync and the screen below run for a signed-in account.
        MainKit.signIn()
        // Syncs the city dictionary on the IO dispatcher and blocks until it is done. The city
        // button can only show a city name that the app's database already holds.
        runBlocking(Dispatchers.IO) { MainKit.di.instance<CityRepository>().sync() }
        // Captures the intent the app's own navigator starts, instead of building one, so the
        // screen gets exactly the extras a real caller would send.
        val intent = MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) }
        // Whichever activity the manifest registers for the intent is used; the `!!` fails the
        // test if nothing resolves.
        val screen = MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // `launch` sets the intent's class, records the controller in `MainKit.screens` and runs
        // the activity through setup to resumed.
        val main = MainKit.launch(Class.forName(screen).asSubclass(FragmentActivity::class.java), intent)
        // Runs the main looper until the city button reads the expected name, so every check after
        // this starts on a loaded screen.
        await("the user's city") { main.findViewById<TextView>(R.id.btn_main_city)?.takeIf { it.text.toString() == "Riverton" } }
        return main
    }

    /**
     * The host is set as primary navigation fragment only after a fragment transaction commits,
     * hence the await rather than a direct read.
     */
    private fun FragmentActivity.homeHost(): Fragment = await("main host") { supportFragmentManager.primaryNavigationFragment }

    /** The names of the home tab's stack, bottom first. */
    private fun FragmentActivity.homeStack(): List<String> = homeHost().childFragmentManager.run {
        (0 until backStackEntryCount).map { getBackStackEntryAt(it).name!!.substringAfterLast('.') }
    }

    /**
     * Five phases in one test: default tab, layout of the home section, switch to Profile, switch
     * back through the navigator, and the doctor list.
     */
    @Test
    fun `the main screen opens on the home tab with its sections over the bottom bar, switches tabs and lists a city's doctors`() {
        val main = startMain()
        val bnv = main.findViewById<BottomNavigationView>(R.id.bnv_main)!!
        // Home is the selected bottom item before any tap.
        assertEquals(R.id.btn_main, bnv.selectedItemId)
        assertEquals("io.devlight.host.main.MainHostFragment", main.homeHost().javaClass.name)
        // The home tab's own fragment must be attached under the host and visible, not merely
        // added.
        await("home tab") { main.homeHost().childFragmentManager.fragments.firstOrNull { it is MainTabFragment && it.isVisible } }
        // the tab content sits above the bottom bar, and a home section shows its title
        assertTrue(seen(bnv) && main.findViewById<View>(R.id.fcv_main)!!.bottom <= bnv.top)
        val section = await("the appointment section") { main.findViewById<View>(R.id.btn_main_appointment)?.takeIf { seen(it) } }
        val title = section.findViewById<TextView>(R.id.txt_msb_title)!!
        assertEquals(main.getString(R.string.app_make_an_appointment), title.text.toString())
        assertTrue(seen(title))

        bnv.selectedItemId = R.id.btn_profile
        // Setting `selectedItemId` selects the item the same way a tap does. The await passes only
        // once the primary navigation fragment has become the profile host.
        assertEquals("ProfileHostFragment", await("profile tab") { main.supportFragmentManager.primaryNavigationFragment?.takeIf { it.javaClass.simpleName == "ProfileHostFragment" } }.javaClass.simpleName)

        (main as MainNavigable).openMainTab { openDoctorCatalog(main, city = CityModel(id = 1, name = "Riverton")) }
        // Opening the catalogue through `openMainTab` moves the bottom selection back to Home.
        assertEquals(R.id.btn_main, bnv.selectedItemId)
        // Riverton's first page: five doctors, laid out as rows with the doctor's name
        val list = await("doctors listed") { main.findViewById<RecyclerView>(R.id.rv_doctor_list)?.takeIf { (it.adapter?.itemCount ?: 0) >= 5 && it.childCount > 1 } }
        val name = await("a doctor's row") { list.findViewById<TextView>(R.id.txt_item_doctor_name)?.takeIf { seen(it) } }
        assertTrue(name.text.isNotEmpty())
    }

    @Test
    fun `the telemed reminder and a second tap on Home start the home tab from an empty stack`() {
        // Builds a three-screen stack, replaces the activity's intent with the reminder extra,
        // then taps Home again.
        val main = startMain()
        // Home -> Appointment -> home visit -> filter
        main.awaitClinicCity()
        main.click(R.id.btn_main_appointment)
        main.click(R.id.btn_main_appointment_doctor_home_call)
        main.click(R.id.btn_doctor_filter)
        // `homeStack` lists entry names bottom first with the package stripped. The await passes
        // only when exactly three entries exist, one per click.
        assertEquals(listOf("MainAppointmentFragment", "DoctorFragment", "DoctorFilterFragment"), await("three screens") { main.homeStack().takeIf { it.size == 3 } })

        // the telemed reminder opens the consultation list on a cleared stack
        @Suppress("UNCHECKED_CAST")
        (MainKit.screens.last() as ActivityController<MainActivity>).newIntent(Intent().putExtra("NOTIFICATION_TELEMED_CLICK", true))
        // `newIntent` delivers the extra to the running activity instead of starting a new one;
        // this waits for the list to be attached.
        await("the consultation list") { main.homeHost().childFragmentManager.fragments.firstOrNull { it is ConsultationListFragment } }
        // Exactly two entries remain: the three earlier screens are gone, and the list sits above
        // the consultation choice.
        assertEquals(
            listOf(MainChooseDoctorConsultationFragment::class.java.simpleName, ConsultationListFragment::class.java.simpleName),
            main.homeStack()
        )

        // a second tap on Home goes back to the home tab itself
        main.findViewById<View>(R.id.btn_main)!!.performClick()
        // A tap on the already selected Home item pops the whole stack rather than doing nothing.
        await("an empty stack") { main.homeStack().takeIf { it.isEmpty() } }
        // With the stack empty, the home sections themselves must be visible again.
        await("the home sections") { main.findViewById<View>(R.id.btn_main_appointment)?.takeIf { seen(it) } }
    }
}
