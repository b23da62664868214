/*
 * Starts the city search and region search screens for a result and carries the chosen CityModel
 * and RegionModel back through intent extras. Opening puts the search options into the intent,
 * with request code 1004 for cities or 1005 for regions. The opened screen fills its result with
 * prepareCityResult or prepareRegionResult, and the caller hands requestCode, resultCode and data
 * to the matching parse method. Both results store the city under EXTRA_KEY_CITY, so it is the
 * request code, not the extras, that decides which parser accepts a reply.
 */
package io.devlight.navigation.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.devlight.navigation.base.handleActivityNotFoundException

import io.devlight.core.common.extension.isTrue
import io.devlight.model.SearchSourceType
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.SearchCityNavigable

internal class SearchCityNavigator(
    override val packageName: String
) : SearchCityNavigable {

    override fun open(context: Context, builder: SearchCityNavigable.(Context) -> Unit) {
        builder.invoke(this, context)
    }

    override fun openSearchCity(
        context: Context,
        isForResult: Boolean,
        sourceType: SearchSourceType,
        region: RegionModel?,
        cityType: CityType?
    ) {
        context.handleActivityNotFoundException(
            getInternalIntent(KEY_SEARCH_CITY).apply {
                // region and cityType are nullable and are put as they are; the option keys are
                // shared with openSearchRegion, apart from the initial region.
                putExtra(EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT, isForResult)
                putExtra(EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE, sourceType)
                putExtra(EXTRA_KEY_SEARCH_CITY_INITIAL_REGION, region)
                putExtra(EXTRA_KEY_SEARCH_CITY_TYPE, cityType)
            },
            REQUEST_CODE_SEARCH_CITY
        )
    }

    override fun openSearchRegion(
        context: Context,
        isForResult: Boolean,
        sourceType: SearchSourceType,
        cityType: CityType?
    ) {
        context.handleActivityNotFoundException(
            getInternalIntent(KEY_SEARCH_REGION).apply {
                putExtra(EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT, isForResult)
                putExtra(EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE, sourceType)
                putExtra(EXTRA_KEY_SEARCH_CITY_TYPE, cityType)
            },
            REQUEST_CODE_SEARCH_REGION
        )
    }

    override fun parseSearchCityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<CityModel, Boolean>? {
        // The reply must be RESULT_OK for code 1004 and carry both the city and the close flag;
        // for example a region reply with code 1005 returns null here even though it holds
        // EXTRA_KEY_CITY.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH_CITY &&
            data != null &&
            data.hasExtra(EXTRA_KEY_CITY).isTrue() &&
            data.hasExtra(EXTRA_KEY_CLOSE_ON_RESULT).isTrue()
        ) {
            // The !! throws NullPointerException when the city key is present but reads as null;
            // the pair's second value is the close flag set by prepareCityResult.
            return data.getParcelableExtra<CityModel>(EXTRA_KEY_CITY)!! to
                    data.getBooleanExtra(EXTRA_KEY_CLOSE_ON_RESULT, false)
        }
        return null
    }

    override fun parseSearchRegionResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<CityModel, RegionModel>? {
        // Both the city and the region must be present in a RESULT_OK reply to code 1005, or null
        // is returned.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH_REGION &&
            data != null &&
            data.hasExtra(EXTRA_KEY_CITY) && data.hasExtra(EXTRA_KEY_REGION)
        ) {
            return data.getParcelableExtra<CityModel>(EXTRA_KEY_CITY)!! to
                    data.getParcelableExtra<RegionModel>(EXTRA_KEY_REGION)!!
        }
        return null
    }

    override fun prepareCityResult(
        intent: Intent,
        city: CityModel,
        closeOnReturn: Boolean
    ): Intent {
        return intent.apply {
            putExtra(EXTRA_KEY_CITY, city)
            // The flag is read back as the second element of parseSearchCityResult's pair; without
            // it that parser returns null.
            putExtra(EXTRA_KEY_CLOSE_ON_RESULT, closeOnReturn)
        }
    }

    override fun prepareRegionResult(
        intent: Intent,
        city: CityModel,
        region: RegionModel
    ): Intent {
        return intent.apply {
            // parseSearchRegionResult needs both of these extras and returns null if either is
            // missing.
            putExtra(EXTRA_KEY_REGION, region)
            putExtra(EXTRA_KEY_CITY, city)
        }
    }

    private companion object {
        const val REQUEST_CODE_SEARCH_CITY: Int = 1004
        const val REQUEST_CODE_SEARCH_REGION: Int = 1005
        const val KEY_SEARCH_CITY = "SEARCH"
        const val KEY_SEARCH_REGION = "SEARCH_REGION"
        const val EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT =
            "EXTRA_KEY_SEARCH_CITY_OR_REGION_IS_FOR_RESULT"
        const val EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE =
            "EXTRA_KEY_SEARCH_CITY_OR_REGION_SOURCE_TYPE"
        const val EXTRA_KEY_SEARCH_CITY_TYPE = "EXTRA_KEY_SEARCH_CITY_TYPE"
        const val EXTRA_KEY_CLOSE_ON_RESULT = "EXTRA_KEY_CLOSE_ON_RESULT"
        const val EXTRA_KEY_SEARCH_CITY_INITIAL_REGION = "EXTRA_KEY_SEARCH_CITY_INITIAL_REGION"
        const val EXTRA_KEY_CITY = "EXTRA_KEY_CITY"
        const val EXTRA_KEY_REGION = "EXTRA_KEY_REGION"
    }
}
