/*
 * Opens a category's list in the main tab, then opens the filter screen and drives it. The first
 * test turns on the availability switch and waits for the result button's count. It then closes
 * the filter and reads the list fragment's filter to see the switch applied. The second test calls
 * the list view model's setPriceRange twice, as the slider would. It checks that the filter
 * screen's two price fields show the later range.
 */
package io.devlight.pharmacy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.devlight.core.platform.widget.custom.LoadingButton
import io.devlight.core.platform.widget.custom.input.InputLayout
import io.devlight.main.MainActivity
import io.devlight.main.R
import io.devlight.maintab.MainKit
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.medicament.adapter.MedicamentListAdapter
import io.devlight.pharmacy.medicament.filter.MedicamentFilterFragment
import io.devlight.pharmacy.medicament.list.MedicamentListFragment
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Job 58 as a screen: the medicament filter opened from a category's list in the main tab hands its filter to that list. */
@RunWith(RobolectricTestRunner::class)
class MedicamentFilterScreenTest {

    @After
    fun close() = MainKit.closeScreens()

    @Test
    fun `the filter screen's availability switch reaches the list, and its result button closes it`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openMedicaments(main, CityModel(id = 1, name = "Riverton"), MedicamentCategoryModel(id = 1, name = "Cold and flu")) }
        // Reads the ids the list adapter holds, or null while the list or its adapter is absent.
        fun ids() = (main.findViewById<RecyclerView>(R.id.rv_medicament_list)?.adapter as MedicamentListAdapter?)?.data?.map { it.id }
        // Category 1 holds four medicaments; the set comparison ignores their order.
        assertEquals(setOf(1L, 2L, 3L, 12L), await("Cold and flu") { ids()?.takeIf { it.isNotEmpty() } }.toSet())

        main.findViewById<View>(R.id.btn_medicament_list_filter)!!.performClick()
        // The filter screen opens from the list's button; its availability row is clicked once it
        // appears.
        await("filter screen") { main.findViewById<View>(R.id.cfl_medicament_filter_is_available) }.performClick()
        // the result button shows the reloaded search's total and takes clicks once the reload ends
        val result = await("result counted") { main.findViewById<LoadingButton>(R.id.lb_medicament_filter_result)?.takeIf { !it.isLoading && it.getText() == "Show 4 results" } }
        TestKit.snapshot(main, "medicament-filter-result")
        result.performClick()
        val fragments = await("filter closed") {
            // Returns the fragments only once none of them is a filter fragment.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.takeIf { f -> f.none { it is MedicamentFilterFragment } }
        }
        // Exactly one list fragment is left, and its filter has availability on, so the switch was
        // handed to the list.
        assertEquals(true, fragments.filterIsInstance<MedicamentListFragment>().single().viewModel.medicamentFilterLiveData.value!!.isAvailable)
    }

    @Test
    fun `a price range pushed above the one shown fills both price fields`() {
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { MainKit.di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openMedicaments(main, CityModel(id = 1, name = "Riverton"), MedicamentCategoryModel(id = 1, name = "Cold and flu")) }
        await("filter button") { main.findViewById<View>(R.id.btn_medicament_list_filter) }.performClick()
        val filter = await("filter screen") {
            // Waits for the filter to be resumed, so its view exists for the field reads below.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MedicamentFilterFragment>().firstOrNull()?.takeIf { it.isResumed }
        }
        // The list fragment's view model receives the price ranges, as the slider would send them.
        val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MedicamentListFragment>().single().viewModel
        // both slider thumbs dragged up twice, the second range wholly above the first
        list.setPriceRange(100, 200)
        // The second range starts above the first one's top (300 > 200), and both fields must
        // follow it.
        list.setPriceRange(300, 400)
        // Reads a price field's text from the filter fragment's view.
        fun price(id: Int) = filter.requireView().findViewById<InputLayout>(id)!!.text.toString()
        assertEquals("300" to "400", price(R.id.il_medicament_filter_price_from) to price(R.id.il_medicament_filter_price_to))
    }
}
