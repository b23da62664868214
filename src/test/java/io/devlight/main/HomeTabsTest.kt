package io.devlight.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import io.devlight.core.platform.widget.custom.AddToCartCounterView
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainKit.screenVm
import io.devlight.maintab.doctor.doctordetail.DoctorDetailActivity
import io.devlight.maintab.doctor.doctordetail.DoctorDetailViewModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 7–10 and 12: the home tab with its city and appointment menu, the appointments tab pager, web-link routing, the UI kit. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /** The main screen after sign-in, with the city dictionary and the web link the sign-in flow stores. */
    private fun startMain(webLink: String? = null): MainActivity {
        MainKit.signIn()
        runBlocking(Dispatchers.IO) {
            MainKit.di.instance<CityRepository>().sync()
            webLink?.let { MainKit.di.instance<DeepLinkRepository>().parseAndSaveWebUrlToDeepLinkInfo(it) }
        }
        return MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
    }

    @Test
    fun `the home tab shows the user's city, its appointment menu opens home-visit doctors, and the appointments tab pages`() {
        val main = startMain()
        await("the user's city") { main.findViewById<TextView>(R.id.btn_main_city)?.text?.toString()?.takeIf { it == "Riverton" } }

        main.findViewById<View>(R.id.btn_main_appointment)!!.performClick()
        await("appointment menu") { main.findViewById<View>(R.id.btn_main_appointment_doctor_home_call) }.performClick()
        // Riverton's home-visiting doctors: Hale and Reed
        await("home-visit doctors") { (main.findViewById<RecyclerView>(R.id.rv_doctor_list)?.adapter as BaseQuickAdapter<*, *>?)?.data?.takeIf { it.size == 2 } }

        (main as MainNavigable).openAppointmentTab(MainNavigable.AppointmentTab.LABORATORY)
        val tabs = await("appointment pages") { main.findViewById<TabLayout>(R.id.tl_tab_appointment)?.takeIf { it.tabCount == 4 } }
        assertEquals(2, tabs.selectedTabPosition)
    }

    @Test
    fun `a web link to a doctor's page, kept before the main screen opens, opens that page`() {
        val main = startMain("https://clinic.example/doctor/riverton/anna-brook")
        val page = await("doctor page") { shadowOf(main).nextStartedActivity?.takeIf { it.action?.endsWith(".DOCTOR_DETAIL") == true } }
        assertEquals(1L, MainKit.launch(DoctorDetailActivity::class.java, page).screenVm<DoctorDetailViewModel>().doctorModelLiveData.value!!.id)
    }

    @Test
    fun `the UI kit's add-to-cart button counts up`() {
        val kit = MainKit.launch(UiKitActivity::class.java, Intent())
        val cart = kit.findViewById<AddToCartCounterView>(R.id.atccv)!!
        cart.loadingButton.performClick()
        assertEquals(1, cart.counterView.value)
    }
}
