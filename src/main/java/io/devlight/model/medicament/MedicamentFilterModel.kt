/*
 * Holds the medicament search state (search text, location, categories, sort order, availability,
 * price range and paging) as a Parcelable value. Two computed properties read the current values:
 * one reports whether any user-facing filter is set, the other turns those filters into typed
 * items. copyWithNoFilters resets everything except region.
 */
package io.devlight.model.medicament

import android.os.Parcelable
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class MedicamentFilterModel(
    val search: String?= null,
    var city: CityModel? = null,
    var region: RegionModel? = null,
    val categoryList: List<MedicamentCategoryModel> = listOf(),
    val sortPriorityList: List<Pair<MedicamentSortType, MedicamentSortOrder>> = listOf(),
    val isAvailable: Boolean = false,
    var priceFrom: Int? = null,
    var priceTo: Int? = null,
    val availablePriceFrom: Int = 0,
    val availablePriceTo: Int = 100000,
    var page: Int = 1,
    var perPage: Int = 10
) : Parcelable {
    /**
     * Pairs a filter kind with its value: a CityModel for CITY, true for IS_AVAILABLE, one
     * category for CATEGORY and a from/to pair for PRICE.
     */
    data class FilterItemModel(
        val filterType: MedicamentFilterType,
        val data: Any
    )

    /**
     * Search, region and sort are not counted. A price range counts only when both bounds are set
     * and one differs from the available bounds: with the defaults, 0..100000 does not count but
     * 50..100000 does.
     */
    @IgnoredOnParcel
    val hasAnyFilters
        get() = city != null || categoryList.isNotEmpty() || isAvailable
                || priceFrom != null && priceTo != null && (priceFrom != availablePriceFrom || priceTo != availablePriceTo)

    @IgnoredOnParcel
    val filterList
        get() = mutableListOf<FilterItemModel>().apply {
            // Items come out in a fixed order: city, availability, one item per category, then
            // price.
            city?.let { this.add(FilterItemModel(MedicamentFilterType.CITY, it)) }
            if (isAvailable) {
                add(FilterItemModel(MedicamentFilterType.IS_AVAILABLE, true))
            }
            if (categoryList.isNotEmpty()) {
                categoryList.forEach {
                    add(FilterItemModel(MedicamentFilterType.CATEGORY, it))
                }
            }
            // Unlike hasAnyFilters, this also skips a 0..0 range, as well as a range equal to the
            // available bounds.
            if ((priceFrom != null && priceTo != null)
                && !((priceFrom == 0 && priceTo == 0) || (priceFrom == availablePriceFrom && priceTo == availablePriceTo))
            ) {
                add(FilterItemModel(MedicamentFilterType.PRICE, priceFrom to priceTo))
            }
        }

    // The region is kept from the current filter.
    fun copyWithNoFilters(city: CityModel? = null) = copy(
        search = null,
        city = city,
        categoryList = listOf(),
        sortPriorityList = listOf(),
        isAvailable = false,
        priceFrom = null,
        priceTo = null,
        availablePriceFrom = 0,
        availablePriceTo = 100000,
        page = 1,
        perPage = 10
    )
}
