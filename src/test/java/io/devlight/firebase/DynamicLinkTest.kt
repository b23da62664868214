/*
 * Follows external links into the app. A Firebase dynamic link or a Facebook app link is passed to
 * the splash screen, which leads through the auth screen to the main screen, and the tests check
 * which screen the main screen opens next. Other tests store a link in
 * FirebaseDynamicLinkRepository before starting the main screen and check the tab, page, catalogue
 * or filter it opens, and that the stored link has been used up. Screens are closed after each
 * test, and the loop test also closes them between its own cases.
 */
package io.devlight.firebase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.devlight.appointment.AppointmentHostFragment
import io.devlight.appointment.AppointmentHostViewModel
import io.devlight.appointment.BookingTestSupport
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.seenRows
import io.devlight.auth.AuthActivity
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.data.repository.FirebaseDynamicLinkRepository
import io.devlight.data.repository.dictionary.DictionaryRepository
import io.devlight.main.MainActivity
import io.devlight.main.R
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.doctor.DoctorFragment
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.navigation.MainNavigable.AppointmentTab
import io.devlight.navigation.Navigable
import io.devlight.splash.SplashActivity
import io.devlight.testing.TestKit
import io.devlight.testing.TestKit.all
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 91: a Firebase dynamic link and a Facebook app link open the app and reach the screen they name. */
@RunWith(RobolectricTestRunner::class)
class DynamicLinkTest {

    @After
    fun close() = MainKit.closeScreens()

    /**
     * A getter, so each use resolves the repository from MainKit's container.
     */
    private val links get() = MainKit.di.instance<FirebaseDynamicLinkRepository>()

    /** The splash opens the auth screen, whose splash step finds the account signed in and opens the main screen. */
    private fun throughSplashAndAuth(link: Intent): MainActivity {
        FirebaseRemoteConfig.getInstance().setRemoteValues(mapOf("version" to 181L))
        MainKit.signIn()
        // The splash screen is given the link as its start intent.
        MainKit.launch(SplashActivity::class.java, link)
        val (auth, authIntent) = awaitOpened()
        assertEquals("AUTH", auth)
        MainKit.launch(AuthActivity::class.java, authIntent)
        // The auth screen's step is given a longer wait (60,000 ms) before it has to open the main
        // screen.
        val (main, mainIntent) = awaitOpened(60_000)
        assertEquals("MAIN", main)
        return mainScreen(mainIntent)
    }

    /**
     * Starts the main screen. Robolectric runs the tab host's first visibility check (posted from its onResume) before the
     * window is attached, so the host is not reported visible; paused and resumed once, it is, and the screen runs the
     * tab navigation it holds.
     */
    private fun mainScreen(intent: Intent = MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) }) =
        MainKit.launch(MainActivity::class.java, intent).also { MainKit.screens.last().pause().resume() }

    /**
     * The link counts as used once getDeepLink(false) returns null. takeIf turns false into null,
     * so await keeps polling until then.
     */
    private fun awaitLinkUsed() = await("the link used") { (links.getDeepLink(false) == null).takeIf { it } }

    /** The next screen the main screen opens (the auth screen may have asked for the main screen more than once). */
    private fun MainActivity.nextScreen() =
        await("a screen opened") { generateSequence { shadowOf(this).nextStartedActivity }.map { it.action }.firstOrNull { it != "app.intent.action.open.MAIN" } }

    @Test
    fun `a dynamic link to a doctor's page opens that page from the main screen`() {
        // A direct link to the first doctor's page.
        val deepLink = "https://localhost/?type=doctor_page&doctor_id=1"
        // The deep link is URL-encoded into the link parameter of the dynamic link that opens the
        // app.
        val main = throughSplashAndAuth(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/dl?link=" + Uri.encode(deepLink))))
        assertEquals("app.intent.action.open.DOCTOR_DETAIL", main.nextScreen())
    }

    @Test
    fun `a Facebook app link to a laboratory opens the laboratory's page`() {
        // A Facebook app link arrives as an al_applink_data bundle whose target_url holds the web
        // address.
        val appLink = Bundle().apply { putString("target_url", "https://localhost/lab/vita?city=riverton") }
        val main = throughSplashAndAuth(Intent().putExtra("al_applink_data", appLink))
        assertEquals("app.intent.action.open.LABORATORY_DETAIL", main.nextScreen())
    }

    @Test
    fun `appointment link types open the appointments tab on their own page, the main screen link is used up`() {
        MainKit.signIn()
        // "appointments" pre-selects the tab before the link is routed, so its page is set on the host already shown
        for ((type, tab) in listOf("appointments" to AppointmentTab.DOCTOR, "lab_appointments" to AppointmentTab.LABORATORY, "pharmacy_appointments" to AppointmentTab.PHARMACY_ORDER, "to" to AppointmentTab.CONSULTATION)) {
            links.setDeepLink("https://localhost/?type=$type")
            val main = mainScreen()
            // Waits until the appointments host is the primary navigation fragment, which means
            // the tab switch has happened.
            await("appointments tab of $type") { main.supportFragmentManager.primaryNavigationFragment as? AppointmentHostFragment }
            // The selected tab position is compared with the enum's ordinal, so the AppointmentTab
            // order has to match the order of the tabs in the layout.
            val tabs = await("page of $type") { main.findViewById<TabLayout>(R.id.tl_tab_appointment)?.takeIf { it.selectedTabPosition == tab.ordinal } }
            // The type string is used as the assertion message, so a failure names the link type.
            assertEquals(type, tab, main.screenVm<AppointmentHostViewModel>().appointmentTabLiveData.value)
            assertTrue(type, TestKit.seen(tabs))
            // Closing the screens and clearing the link lets the next type start from a fresh main
            // screen with only its own link stored.
            MainKit.closeScreens()
            links.clearDeepLink()
        }
        links.setDeepLink("https://localhost/?type=main_screen")
        val main = mainScreen()
        awaitLinkUsed()
        // The main_screen link is used up and leaves the bottom navigation on its main item.
        assertEquals(R.id.btn_main, main.findViewById<BottomNavigationView>(R.id.bnv_main)!!.selectedItemId)
    }

    @Test
    fun `a laboratory search link opens the catalogue of its city with the laboratories it names`() {
        MainKit.signIn()
        // Syncs every dictionary repository first, so the catalogue can resolve the link's city
        // and brand ids.
        runBlocking(Dispatchers.IO) { BookingTestSupport.instance<Set<DictionaryRepository<*>>>().forEach { it.sync() } }
        // city_id and lab_brand_id select the city and one brand within it.
        links.setDeepLink("https://localhost/?type=lab_search_filter&city_id=1&lab_brand_id=1")
        val main = mainScreen()
        val list = await("the catalogue") { main.findViewById<RecyclerView>(R.id.rv_laboratory_list) }
        // Vita Lab alone, of Riverton's two laboratories
        await("one row") { list.takeIf { it.seenRows().size == 1 } }.label("Vita Lab")
        // Checks again after the wait, so a list that was still filling would fail here.
        assertEquals(1, list.seenRows().size)
        awaitLinkUsed()
        TestKit.snapshot(main, "link-lab-search-filter")
    }

    @Test
    fun `a doctor search link opens the doctor catalogue with the link's filter and sorting`() {
        MainKit.signIn()
        // The link asks for child doctors sorted by price, descending.
        links.setDeepLink("https://localhost/?type=search_filter&child_doctor=true&sort_type=price&sort_order=descending")
        val main = mainScreen()
        val catalogue = await("the doctor catalogue") { main.supportFragmentManager.all().filterIsInstance<DoctorFragment>().firstOrNull() }
        // Waits for the catalogue's filter to show the child-doctor flag taken from the link.
        val filter = await("the link's filter") { catalogue.viewModel.doctorFilterModelLiveData.value?.takeIf { it.isChildDoctor } }
        // The link's sorting becomes the only entry in the priority list.
        assertEquals(listOf(DoctorSortType.PRICE to DoctorSortOrder.DESCENDING), filter.sortPriorityList)
        // The link is used up once the catalogue has applied it.
        awaitLinkUsed()
    }
}
