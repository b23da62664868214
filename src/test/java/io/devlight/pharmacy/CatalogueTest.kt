package io.devlight.pharmacy

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import io.devlight.navigation.MedicamentNavigable
import io.devlight.pharmacy.PharmacyKit.CITY
import io.devlight.pharmacy.PharmacyKit.await
import io.devlight.pharmacy.PharmacyKit.di
import io.devlight.pharmacy.PharmacyKit.live
import io.devlight.pharmacy.PharmacyKit.vm
import io.devlight.pharmacy.medicament.MedicamentListViewModel
import io.devlight.pharmacy.medicament.category.MedicamentCategoryListViewModel
import io.devlight.pharmacy.medicament.detail.MedicamentDetailViewModel
import io.devlight.pharmacy.medicament.search.MedicamentSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner

/** Jobs 57–60: categories, the list with its category filter and sorting, search, a medicament's detail. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {

    /** The main screen lends its city controller to the categories screen. */
    private val mainScreen = PharmacyKit.di {
        bind<CityControllerInterface>() with singleton { City() }
    }

    private class City : CityControllerInterface {
        override val cityLiveData = MutableLiveData<CityModel?>(CityModel(id = CITY))
    }

    @Test
    fun `the categories grid shows the top categories of the city`() {
        val grid = vm<MedicamentCategoryListViewModel>(mainScreen)
        grid.getCategories()
        val names = await("categories") { grid.currentCategoryListLiveData.value?.takeIf { it.isNotEmpty() } }.map { it.name }
        assertEquals(true, "Cold and flu" in names && "Vitamins" in names)
    }

    @Test
    fun `a category lists its subcategories' medicaments and sorting by price orders them`() {
        val list = vm<MedicamentListViewModel>()
        // The arguments the main screen gives the list when a category is chosen.
        list.prepareArguments(bundleOf("EXTRA_KEY_MEDICAMENT_CITY" to CityModel(id = CITY),
            "EXTRA_KEY_MEDICAMENT_CATEGORY" to MedicamentCategoryModel(id = 1)))
        list.restoreState(null)
        list.getMedicamentList()
        fun ids() = list.medicamentListLiveData.value?.map { it.id }
        assertEquals(setOf(1L, 2L, 3L, 12L), await("category") { ids()?.takeIf { it.isNotEmpty() } }.toSet())

        // Coughease is the dearest of them in stock, Throatcare the cheapest.
        list.setMedicamentSorting(listOf(MedicamentSortType.PRICE to MedicamentSortOrder.DESCENDING))
        list.getMedicamentList()
        assertEquals(listOf(2L, 3L, 1L, 12L), await("descending") { ids()?.takeIf { it.firstOrNull() == 2L } })
        list.setMedicamentSorting(listOf(MedicamentSortType.PRICE to MedicamentSortOrder.ASCENDING))
        list.getMedicamentList()
        await("ascending") { ids()?.takeIf { it.firstOrNull() == 12L } }
    }

    @Test
    fun `search finds medicaments by name`() {
        val search = vm<MedicamentSearchViewModel>()
        search.searchResultListLiveData.live()
        search.restoreState(null)
        search.searchQueryLiveData.value = "vitamin"
        val found = await("found") { search.searchResultListLiveData.value?.medicamentListResultModel?.medicamentList?.takeIf { it.isNotEmpty() } }
        assertEquals(setOf(6L, 8L), found.map { it.id }.toSet())
    }

    @Test
    fun `a medicament's detail shows it with analogues, features and the pharmacies that have it`() {
        val detail = vm<MedicamentDetailViewModel>()
        detail.prepareArguments(opened { di.instance<MedicamentNavigable>().openMedicamentDetail(it, 1, CityModel(id = CITY), null) }.extras)
        detail.loadMedicament()
        detail.loadMedicamentAnalog()
        detail.loadMedicamentPharmacies()
        detail.loadMedicamentFeature()
        assertEquals("Thermoflu 500 mg, 10 tablets", await("medicament") { detail.medicamentMobLiveData.value }.name)
        assertEquals(listOf(12), await("analogues") { detail.medicamentMobAnalogsLiveData.value }.map { it.id })
        assertEquals(setOf(1, 2, 3), await("pharmacies") { detail.medicamentMobPharmaciesLiveData.value }.map { it.id }.toSet())
        await("features") { detail.medicamentMobFeaturesLiveData.value }
    }
}
