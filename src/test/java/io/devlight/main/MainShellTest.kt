package io.devlight.main

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.maintab.MainTabFragment
import io.devlight.model.dictionary.city.CityModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Job 7: the main screen the app opens after sign-in, its bottom tabs, and the doctor catalogue in the main tab. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Test
    fun `the main screen opens on the home tab, switches tabs and shows a city's doctor catalogue`() {
        MainKit.signIn()
        // the screen that answers the app's own navigation action, as the manifest declares it
        val intent = MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) }
        val screen = MainKit.app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        val main = MainKit.launch(Class.forName(screen).asSubclass(FragmentActivity::class.java), intent)
        val bnv = main.findViewById<BottomNavigationView>(R.id.bnv_main)!!
        assertEquals(R.id.btn_main, bnv.selectedItemId)
        val home = await("main host") { main.supportFragmentManager.primaryNavigationFragment }
        assertEquals("io.devlight.host.main.MainHostFragment", home.javaClass.name)
        await("home tab") { home.childFragmentManager.fragments.firstOrNull { it is MainTabFragment && it.isVisible } }

        bnv.selectedItemId = R.id.btn_profile
        assertEquals("ProfileHostFragment", await("profile tab") { main.supportFragmentManager.primaryNavigationFragment }.javaClass.simpleName)

        (main as MainNavigable).openMainTab { openDoctorCatalog(main, city = CityModel(id = 1, name = "Riverton")) }
        assertEquals(R.id.btn_main, bnv.selectedItemId)
        // Riverton's first page: five doctors
        await("doctors listed") { main.findViewById<RecyclerView>(R.id.rv_doctor_list)?.adapter?.itemCount?.takeIf { it >= 5 } }
    }
}
