/*
 * Declares city and region search screens that can run either as plain screens or for a result.
 * When run for a result, the opened screen builds its answer with prepareCityResult or
 * prepareRegionResult, and the caller decodes it with the matching parse method. The companion's
 * request codes tell the two results apart, and its extra keys carry the source type, city type,
 * initial region and close flag between the screens.
 */
package io.devlight.navigation

import android.content.Context
import android.content.Intent
import io.devlight.model.SearchSourceType
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.base.BaseNavigable

interface SearchCityNavigable : BaseNavigable<SearchCityNavigable> {

    /**
     * isForResult is passed explicitly rather than inferred. sourceType defaults to
     * SearchSourceType.DEFAULT, and region, when given, seeds the search.
     */
    fun openSearchCity(context: Context, isForResult: Boolean, sourceType: SearchSourceType = SearchSourceType.DEFAULT, region: RegionModel?, cityType: CityType?)

    /**
     * The Boolean in the pair is the closeOnReturn flag set by prepareCityResult, which defaults
     * to false.
     */
    fun parseSearchCityResult(requestCode: Int, resultCode: Int, data: Intent?): Pair<CityModel, Boolean>?

    fun prepareCityResult(
            intent: Intent = Intent(),
            city: CityModel,
            closeOnReturn: Boolean = false
    ): Intent

    fun openSearchRegion(context: Context, isForResult: Boolean, sourceType: SearchSourceType = SearchSourceType.DEFAULT, cityType: CityType?)

    /**
     * Unlike the city result, the region result carries both the chosen city and its region.
     */
    fun parseSearchRegionResult(requestCode: Int, resultCode: Int, data: Intent?): Pair<CityModel, RegionModel>?

    fun prepareRegionResult(
            intent: Intent = Intent(),
            city: CityModel,
            region: RegionModel
    ): Intent

    companion object {
        /**
         * These two request codes must stay different, because a caller can have both searches
         * pending and tells the results apart only by this value.
         */
        const val REQUEST_CODE_SEARCH_CITY = 1004
        const val REQUEST_CODE_SEARCH_REGION = 1005
        const val EXTRA_KEY_CITY = "EXTRA_KEY_CITY"
        const val EXTRA_KEY_REGION = "EXTRA_KEY_REGION"
        const val EXTRA_KEY_SEARCH_CITY_INITIAL_REGION = "EXTRA_KEY_SEARCH_CITY_INITIAL_REGION"
        const val EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT = "EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT"
        const val EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE = "EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE"
        const val EXTRA_KEY_SEARCH_CITY_TYPE = "EXTRA_KEY_SEARCH_CITY_TYPE"
        const val EXTRA_KEY_CLOSE_ON_RESULT = "EXTRA_KEY_CLOSE_ON_RESULT"

    }
}
