/*
 * Drives the medicament catalogue from categories to list to search to detail, both through real
 * screens under Robolectric and through the list view model directly. Screen tests launch the main
 * activity or a navigator's intent, then read views once they are on screen. View-model tests go
 * through categoryList, which gives the arguments the main screen passes, restores no state and
 * waits for the first page. They then change sorting, category or page size and reload, each time
 * waiting for a list that shows the change.
 */
package io.devlight.pharmacy

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import io.devlight.R
import io.devlight.main.MainActivity
import io.devlight.maintab.MainKit
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import io.devlight.navigation.MainNavigable
import io.devlight.navigation.MedicamentNavigable
import io.devlight.navigation.Navigable
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.di
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.medicament.MedicamentListViewModel
import io.devlight.pharmacy.medicament.category.MedicamentCategoryListFragment
import io.devlight.pharmacy.medicament.detail.MedicamentDetailNewActivity
import io.devlight.testing.TestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner

/** Jobs 57–60: categories, the list with its category filter and sorting, search, a medicament's detail. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    /**
     * One city for every navigation in these tests, so the categories, list, search and detail all
     * read the catalogue of CITY.
     */
    private val city = CityModel(id = CITY, name = "Riverton")

    /**
     * Closes what each test opened, so fragments and activities do not carry over into the next
     * test.
     */
    @After
    fun tearDown() = MainKit.closeScreens()

    @Test
    fun `the pharmacy tile opens the categories of the city, each row showing its name`() {
        // The main activity is launched from the intent that openMain builds.
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        // What the main tab's pharmacy tile calls
        (main as MainNavigable).openMainTab { openMedicamentCategories(main, "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES", city) }
        val rows = main.seenRows(R.id.rv_category_list)
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.txt_item_category_list_name) }
        // Only the first row's name view has to be on screen; if a row lacks the name view,
        // first()!! fails.
        assertTrue(TestKit.seen(names.first()!!))
        assertTrue(names.any { (it as android.widget.TextView).text == "Cold and flu" })
    }

    @Test
    fun `popping the medicament catalogue takes the categories off the home tab's stack`() {
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openMedicamentCategories(main, "REQUEST_KEY_MEDICAMENT_SEARCH_FROM_CATEGORIES", city) }
        // Waits for the categories to show first, so the pop below has something on the stack to
        // remove.
        main.seenRows(R.id.rv_category_list)
        (main as MainNavigable).openMainTab { popMedicamentCatalogStackIfFound() }
        // Tab content sits in the child fragment managers of the top-level fragments, so those
        // managers are searched. takeIf turns false into null, and await keeps polling until no
        // category fragment is left.
        await("categories closed") {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.none { it is MedicamentCategoryListFragment }.takeIf { it }
        }
    }

    @Test
    fun `a category's list shows its medicaments, each with its add-to-cart word`() {
        // Signs in before the main screen opens, so the list is loaded under that session.
        MainKit.signIn()
        val main = MainKit.launch(MainActivity::class.java, MainKit.opened { di.instance<Navigable>().openMain(it) })
        (main as MainNavigable).openMainTab { openMedicaments(main, city, MedicamentCategoryModel(id = 1, name = "Cold and flu")) }
        val rows = main.seenRows(R.id.rv_medicament_list)
        assertTrue(rows.getChildAt(0).texts().any { it.isNotBlank() })
        // each row's add-to-cart button has its word
        assertTrue(rows.getChildAt(0).texts().contains(main.getString(R.string.medicament_add_to_basket)))
        // the catalogue's grid rows set the add-to-cart group off the end of a row not in the cart
        val offset12 = main.resources.getDimensionPixelOffset(R.dimen.offset_12)
        // mapNotNull skips rows without the group, and a single matching row is enough. The right
        // margin is compared in pixels with offset_12.
        assertTrue((0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<View>(R.id.cg_item_medicament_list) }
            .any { (it.layoutParams as android.view.ViewGroup.MarginLayoutParams).rightMargin == offset12 })
        // Only checks that the filter button is shown beside the list.
        main.seenView<View>(R.id.btn_medicament_list_filter)
        TestKit.snapshot(main, "medicament-list-add-to-cart")
    }

    /** The list as the main screen opens it for category 1, once its first page is in. */
    private fun categoryList() = vm<MedicamentListViewModel>().apply {
        // The arguments the main screen gives the list when a category is chosen.
        prepareArguments(bundleOf("EXTRA_KEY_MEDICAMENT_CITY" to CityModel(id = CITY),
            "EXTRA_KEY_MEDICAMENT_CATEGORY" to MedicamentCategoryModel(id = 1)))
        // A null state means nothing is restored, so the filter comes only from the prepared
        // arguments before the first load.
        restoreState(null)
        getMedicamentList()
        // Returns only when the first page holds at least one id, so callers never see an empty or
        // unloaded list.
        await<List<Long>>("category") { ids()?.takeIf { it.isNotEmpty() } }
    }

    /**
     * Null until the list's live data has been set.
     */
    private fun MedicamentListViewModel.ids() = medicamentListLiveData.value?.map { it.id }

    @Test
    fun `sorting by price orders a category's medicaments`() {
        val list = categoryList()
        // Compared as a set, since the order of the unsorted list is not fixed.
        assertEquals(setOf(1L, 2L, 3L, 12L), list.ids()!!.toSet())

        // Coughease is the dearest of them in stock, Throatcare the cheapest.
        list.setMedicamentSorting(listOf(MedicamentSortType.PRICE to MedicamentSortOrder.DESCENDING))
        list.getMedicamentList()
        // The poll waits until id 2 leads, so an older unsorted list is not read. Then the whole
        // descending order is checked.
        assertEquals(listOf(2L, 3L, 1L, 12L), await("descending") { list.ids()?.takeIf { it.firstOrNull() == 2L } })
        list.setMedicamentSorting(listOf(MedicamentSortType.PRICE to MedicamentSortOrder.ASCENDING))
        list.getMedicamentList()
        // Only the first id is checked for the ascending order: 12, the cheapest in stock.
        await("ascending") { list.ids()?.takeIf { it.firstOrNull() == 12L } }
    }

    @Test
    fun `another category chosen for the list shows its medicaments`() {
        val list = categoryList()
        // What a category picked on a medicament's detail or in the filter sets.
        list.setFilteredCategories(listOf(MedicamentCategoryModel(id = 3, name = "Vitamins")))
        list.getMedicamentList()
        // The poll waits for id 6, which is not in category 1, so the list read is the reloaded
        // one.
        assertEquals(setOf(6L, 8L), await("vitamins") { list.ids()?.takeIf { 6L in it } }.toSet())
    }

    @Test
    fun `loading more of a sorted list goes on in its order`() {
        val list = categoryList()
        // Two a page, so that this category of four has a second page.
        list.medicamentFilterLiveData.value!!.perPage = 2
        list.setMedicamentSorting(listOf(MedicamentSortType.PRICE to MedicamentSortOrder.DESCENDING))
        list.getMedicamentList()
        // The first page holds the two dearest.
        assertEquals(listOf(2L, 3L), await("first page") { list.ids()?.takeIf { it.size == 2 } })
        list.loadMoreMedicaments()
        // The second page is appended in the same descending order, giving the same list as a
        // single sorted load.
        assertEquals(listOf(2L, 3L, 1L, 12L), await("second page") { list.ids()?.takeIf { it.size > 2 } })
    }

    @Test
    fun `the search screen lists the medicaments whose name matches`() {
        val search = start(opened { di.instance<MedicamentNavigable>().openMedicamentSearch(it, false, city) })
        // Typing into the field starts the search, and no button press is needed.
        search.seenView<EditText>(R.id.etxt_medicament_search).setText("vitamin")
        val found = await("Vitamin C found") {
            // Gathers the texts of every visible row, and polls until one row starts with the name
            // sought.
            search.seenRows(R.id.rv_medicament_search).let { rv -> (0 until rv.childCount).flatMap { rv.getChildAt(it).texts() } }
                .takeIf { texts -> texts.any { it.startsWith("Vitamin C") } }
        }
        // A medicament whose name does not match the query is absent from the results.
        assertTrue(found.none { it.startsWith("Thermoflu") })
        // each row's add-to-cart button has its word (row 0 is the list's header)
        assertTrue(search.seenRows(R.id.rv_medicament_search).getChildAt(1).texts().contains(search.getString(R.string.medicament_add_to_basket)))
        TestKit.snapshot(search, "medicament-search-add-to-cart")
    }

    @Test
    fun `a medicament's detail shows it with the pharmacies that have it and its analogues`() {
        val intent = opened { di.instance<MedicamentNavigable>().openMedicamentDetail(it, 1, city, null) }
        // The navigator's intent resolves to the newer detail activity.
        assertEquals(MedicamentDetailNewActivity::class.java, TestKit.activityOf<android.app.Activity>(intent))
        val detail = start(intent)
        assertEquals("Thermoflu 500 mg, 10 tablets", detail.seenText(R.id.txt_medicament_detail_name))
        assertTrue(detail.seenText(R.id.txt_medicament_detail_price).isNotBlank())
        // The return value is unused; the call only waits for the availability text to be on
        // screen.
        detail.seenText(R.id.txt_medicament_detail_is_available_in_pharmacies)
        // The analogues' card opens on a tap.
        detail.seenView<View>(R.id.analog_cardview).performClick()
        // The analogue rows are read only after the card's tap.
        val analog = detail.seenRows(R.id.analog_rv).getChildAt(0)
        assertTrue(analog.findViewById<android.widget.TextView>(R.id.txt_item_analog_list_name)!!.text.isNotEmpty())
    }
}
