/*
 * Robolectric tests of the main screen's home and appointment tabs, of routing a stored web link
 * to a doctor page, and of the UI kit screen. `startMain` signs in, syncs the city dictionary,
 * optionally stores a parsed web link, and then launches the intent that Navigable.openMain
 * produces. Sub-screens that the main screen asks to open are captured with `awaitOpened` or
 * `nextStartedActivity` and launched by hand. Activity results are passed back with
 * `receiveResult` in the order the screens were stacked. Some checks also write snapshots of what
 * is on screen.
 */
package io.devlight.main

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import io.devlight.core.platform.widget.custom.AddToCartCounterView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.appointment.BookingTestSupport
import io.devlight.appointment.BookingTestSupport.label
import io.devlight.appointment.BookingTestSupport.rowWith
import io.devlight.appointment.BookingTestSupport.seenRows
import io.devlight.auth.ScreenTestKit
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.MainKit.awaitClinicCity
import io.devlight.maintab.MainKit.click
import io.devlight.maintab.doctor.doctordetail.DoctorDetailActivity
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.searchcity.city.SearchCityActivity
import io.devlight.searchcity.region.SearchRegionActivity
import io.devlight.testing.TestKit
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 7–10 and 12: the home tab with its city and appointment menu, the appointments tab pager, web-link routing, the UI kit. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /**
     * Closes the screens MainKit opened so that later tests start clean.
     */
    @After
    fun close() = MainKit.closeScreens()

    /** The main screen after sign-in (of a new account with [phone]), with the city dictionary and the web link the sign-in flow stores. */
    private fun startMain(webLink: String? = null, phone: String? = null): MainActivity {
        // With a phone, a new account is created and signed in; without one, MainKit's default
        // sign-in is used.
        phone?.let { ScreenTestKit.newAccount(it); TestKit.signIn(it) } ?: MainKit.signIn()
        // Blocks on the IO dispatcher so the cities and the link are stored before the main screen
        // starts and reads them.
        runBlocking(Dispatchers.IO) {
            MainKit.di.instance<CityRepository>().sync()
            webLink?.let { MainKit.di.instance<DeepLinkRepository>().parseAndSaveWebUrlToDeepLinkInfo(it) }
        }
        // `opened` captures the intent that openMain builds, and `launch` starts the main screen
        // from it.
        return MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
    }

    @Test
    fun `the home tab shows the user's city, its appointment menu opens home-visit doctors, and the appointments tab pages`() {
        // A fresh account, so the home bar shows a new user's loyalty state.
        val main = startMain(phone = "380500003801")
        val city = await("the user's city") { main.findViewById<TextView>(R.id.btn_main_city)?.takeIf { it.text.toString() == "Riverton" } }
        // a new user's loyalty button, after the join text, shows the balance at that text's width: the city beside it reads whole
        await("the loyalty balance") { main.findViewById<LoadingButton>(R.id.lb_main_loyalty)?.takeIf { seen(it) && it.getText()?.endsWith("UAH") == true } }
        TestKit.snapshot(main, "home-bar-city-loyalty")
        // No ellipsis on the first line means the city name is shown in full beside the loyalty
        // button.
        assertTrue(seen(city) && city.layout.getEllipsisCount(0) == 0)
        main.awaitClinicCity()

        main.click(R.id.btn_main_appointment)
        val homeCall = await("appointment menu") { main.findViewById<View>(R.id.btn_main_appointment_doctor_home_call)?.takeIf { seen(it) } }
        // The entry's title must match the string resource, not just any text.
        assertEquals(main.getString(R.string.main_appointment_doctor_home_call_title), homeCall.findViewById<TextView>(R.id.txt_msb_title)!!.text.toString())
        homeCall.performClick()
        // Riverton's home-visiting doctors: Hale and Reed, as rows
        val list = await("home-visit doctors") { main.findViewById<RecyclerView>(R.id.rv_doctor_list)?.takeIf { (it.adapter as BaseQuickAdapter<*, *>).data.size == 2 } }
        // Waits for a name to be bound and visible, not just for the row to exist.
        await("a doctor's row") { list.findViewById<TextView>(R.id.txt_item_doctor_name)?.takeIf { seen(it) && it.text.isNotEmpty() } }

        (main as MainNavigable).openAppointmentTab(MainNavigable.AppointmentTab.LABORATORY)
        // Waits until the pager's four tabs are built.
        val tabs = await("appointment pages") { main.findViewById<TabLayout>(R.id.tl_tab_appointment)?.takeIf { it.tabCount == 4 } }
        // Tab index 2 is the laboratory page that was asked for.
        assertEquals(2, tabs.selectedTabPosition)
        assertTrue(seen(tabs))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone tall enough for the city's specialties
    fun `a city chosen on the home tab is the appointment menu's, its clinic entry lists the city's specialties, one opens its doctors`() {
        val main = BookingTestSupport.startMain()
        await("the user's city") { main.findViewById<TextView>(R.id.btn_main_city)?.text?.toString()?.takeIf { it == "Riverton" } }
        main.click(R.id.btn_main_city)
        // Clicking the city makes the main screen ask for the region picker, and its intent is
        // launched by hand.
        val regionScreen = awaitOpened().second
        val regions = MainKit.launch(SearchRegionActivity::class.java, Intent(regionScreen))
        regions.findViewById<RecyclerView>(R.id.rv_search)!!.rowWith("Central Region").performClick()
        val cityScreen = awaitOpened().second
        val cities = MainKit.launch(SearchCityActivity::class.java, Intent(cityScreen))
        // Picking a city ends the city screen with a result.
        cities.findViewById<RecyclerView>(R.id.rv_search)!!.rowWith("Hillcrest").performClick()
        await("the city chosen") { cities.isFinishing.takeIf { it } }
        // Results are not passed back automatically here: the city result goes to the region
        // screen first, which then finishes.
        shadowOf(regions).receiveResult(cityScreen, shadowOf(cities).resultCode, shadowOf(cities).resultIntent)
        await("the region screen closed") { regions.isFinishing.takeIf { it } }
        // The region screen's result then goes to the main screen, which shows the chosen city.
        shadowOf(main).receiveResult(regionScreen, shadowOf(regions).resultCode, shadowOf(regions).resultIntent)
        main.findViewById<TextView>(R.id.btn_main_city)!!.label("Hillcrest")
        main.awaitClinicCity()

        main.click(R.id.btn_main_appointment)
        main.click(R.id.btn_main_appointment_clinic)
        val list = await("the specialty search") { main.findViewById<RecyclerView>(R.id.rv_search_specialty) }
        // Hillcrest's three specialties (Riverton has eight)
        list.rowWith("Therapist")
        // Counts only visible specialty rows, which excludes headers and other rows.
        assertEquals(3, list.seenRows().count { it.findViewById<View>(R.id.btn_item_search_entity_specialty) != null })
        TestKit.snapshot(main, "home-hillcrest-specialties")
        list.rowWith("Therapist").performClick()
        // Hillcrest's therapist is Moss; Riverton's would be Brook
        val doctors = await("Hillcrest's therapists") { main.findViewById<RecyclerView>(R.id.rv_doctor_list) }
        // `ifEmpty { null }` keeps the wait going until at least one name is visible.
        val names = await("a doctor's row") { doctors.seenRows().mapNotNull { it.findViewById<TextView>(R.id.txt_item_doctor_name)?.text?.toString() }.ifEmpty { null } }
        assertEquals(1, names.size)
        // The doctor's name is also the assertion message, so a failure shows who was listed.
        assertTrue(names.single(), "Moss" in names.single())
        TestKit.snapshot(main, "home-hillcrest-therapists")
    }

    @Test
    fun `a web link to a doctor's page, kept before the main screen opens, opens that page`() {
        // The link is parsed and stored before the main screen opens, and the screen acts on it at
        // start.
        val main = startMain("https://clinic.example/doctor/riverton/anna-brook")
        // Waits for the main screen to start the doctor detail screen, matched by the end of the
        // action.
        val page = await("doctor page") { shadowOf(main).nextStartedActivity?.takeIf { it.action?.endsWith(".DOCTOR_DETAIL") == true } }
        // Launching that intent must load the doctor with id 1 into the view model.
        assertEquals(1L, MainKit.launch(DoctorDetailActivity::class.java, page).screenVm<DoctorDetailViewModel>().doctorModelLiveData.value!!.id)
    }

    @Test
    fun `the UI kit shows its buttons with their words, and its add-to-cart button counts up`() {
        val kit = MainKit.launch(UiKitActivity::class.java, Intent())
        val button = kit.findViewById<LoadingButton>(R.id.btn_ui_kit)!!
        // The button must be visible and show some text.
        assertTrue(seen(button) && button.getText().isNullOrEmpty().not())
        val cart = kit.findViewById<AddToCartCounterView>(R.id.atccv)!!
        cart.loadingButton.performClick()
        // One click on the loading button raises the counter to 1.
        assertEquals(1, cart.counterView.value)
        // the primary icon buttons show the art's white arrow on the disc: no tint paints it the disc's colour
        kit.findViewById<View>(R.id.nsv)!!.scrollTo(0, button.top)
        listOf(R.id.btn_ui_kit_ic_back_primary, R.id.btn_ui_kit_ic_big_back_primary, R.id.btn_ui_kit_ic_next_primary, R.id.btn_ui_kit_ic_big_next_primary)
            .map { kit.findViewById<ImageView>(it)!! }.forEach { assertTrue(seen(it) && it.imageTintList == null) }
        // Records the icon buttons after scrolling them into view.
        TestKit.snapshot(kit, "ui-kit-icon-buttons")
    }
}
