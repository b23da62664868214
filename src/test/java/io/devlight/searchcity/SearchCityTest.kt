/*
 * Walks the profile's location choice under Robolectric: sign in, let the dictionary worker fill
 * the region repository, pick a region, then a city, and check the account's city id. Each screen
 * is reached by calling the navigator or by launching the intent the previous click opened. Every
 * wait uses await, which keeps trying until its block returns non-null. The second test types a
 * search with no match and waits for the list's no-result hint.
 */
package io.devlight.searchcity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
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
import io.devlight.testing.TestKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Region -> city from the profile, on the regions the dictionary worker loads. */
@RunWith(RobolectricTestRunner::class)
class SearchCityTest {

    @Test
    fun `the dictionary worker loads the regions, a region's city becomes the user's city`() {
        // The returned account is read again at the end for its cityId.
        val account = signedIn("380507700020")
        DictionaryWorker.selfSchedulePeriodic(MainKit.app)
        // getAll runs inside runBlocking on IO; takeIf yields null until exactly two regions are
        // stored, so await keeps polling.
        await("regions synced") { runBlocking(Dispatchers.IO) { di<RegionRepository>().getAll() }.takeIf { it.size == 2 } }

        val regions = screen<SearchRegionActivity> { di<SearchCityNavigable>().openSearchRegion(it, false, SearchSourceType.PROFILE, null) }
        // Central Region, Coastal Region, rows the user sees
        val coastal = await("regions") { regions.findViewById<RecyclerView>(R.id.rv_search)!!.getChildAt(1)?.takeIf { TestKit.seen(it) } }
        assertEquals("Coastal Region", coastal.findViewById<TextView>(R.id.txt_item_search)!!.text.toString())
        coastal.performClick()
        // awaitOpened reports the key and intent of the screen the click opened; key "SEARCH" is
        // the city search.
        val (key, intent) = awaitOpened()
        assertEquals("SEARCH", key)
        // Launching with that intent gives the city screen the chosen region.
        val cities = launch(SearchCityActivity::class.java, intent)
        // the city row once the search has answered (before that the list shows its empty view)
        await("Seaport") {
            cities.findViewById<RecyclerView>(R.id.rv_search)!!.getChildAt(0)
                ?.takeIf { TestKit.seen(it) && it.findViewById<TextView>(R.id.txt_item_search)?.text?.toString() == "Seaport" }
        }.performClick()
        // The screen finishes once a city is picked.
        await("the screen closed") { cities.isFinishing.takeIf { it } }
        // The pick is stored on the account as city id 3.
        assertEquals(3L, account.cityId)
    }

    /**
     * Depth-first search for the first TextView showing exactly [text] and seen by the user; null
     * when no view in the tree matches.
     */
    private fun View.shownText(text: String): View? = when {
        this is TextView && this.text.toString() == text && TestKit.seen(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
        else -> null
    }

    @Test
    fun `a region search that finds nothing tells so on a connected device`() {
        val regions = screen<SearchRegionActivity> { di<SearchCityNavigable>().openSearchRegion(it, false, SearchSourceType.PROFILE, null) }
        // Setting the text starts the search; "Nowhere" matches no region.
        regions.findViewById<EditText>(R.id.etxt_search)!!.setText("Nowhere")
        val list = regions.findViewById<RecyclerView>(R.id.rv_search)!!
        // The hint may sit anywhere under the list's view tree, so shownText searches it.
        await("the empty list's hint") { list.shownText(regions.getString(R.string.search_hint_no_result)) }
    }
}
