package io.devlight.searchcity

import androidx.recyclerview.widget.RecyclerView
import io.devlight.auth.ScreenTestKit.awaitOpened
import io.devlight.auth.ScreenTestKit.di
import io.devlight.auth.ScreenTestKit.launch
import io.devlight.auth.worker.DictionaryWorker
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.maintab.MainKit
import io.devlight.maintab.MainKit.await
import io.devlight.model.SearchSourceType
import io.devlight.navigation.SearchCityNavigable
import io.devlight.profile.screen
import io.devlight.profile.signedIn
import io.devlight.searchcity.city.SearchCityActivity
import io.devlight.searchcity.region.SearchRegionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Region -> city from the profile, on the regions the dictionary worker loads. */
@RunWith(RobolectricTestRunner::class)
class SearchCityTest {

    @Test
    fun `the dictionary worker loads the regions, a region's city becomes the user's city`() {
        val account = signedIn("380507700020")
        DictionaryWorker.selfSchedulePeriodic(MainKit.app)
        await("regions synced") { runBlocking(Dispatchers.IO) { di<RegionRepository>().getAll() }.takeIf { it.size == 2 } }

        val regions = screen<SearchRegionActivity> { di<SearchCityNavigable>().openSearchRegion(it, false, SearchSourceType.PROFILE, null) }
        // Central Region, Coastal Region
        await("regions") { regions.findViewById<RecyclerView>(R.id.rv_search)!!.getChildAt(1) }.performClick()
        val (key, intent) = awaitOpened()
        assertEquals("SEARCH", key)
        val cities = launch(SearchCityActivity::class.java, intent)
        await("Seaport") { cities.findViewById<RecyclerView>(R.id.rv_search)!!.getChildAt(0) }.performClick()
        await("the screen closed") { cities.isFinishing.takeIf { it } }
        assertEquals(3L, account.cityId)
    }
}
