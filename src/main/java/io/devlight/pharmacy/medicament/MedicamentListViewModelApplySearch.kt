/*
 * Applies the user's chosen catalogue filters to the shared filter LiveData, then reports each
 * active filter to analytics. The stored filter is rebuilt from its current value with copy, so
 * fields not passed here keep their earlier values. One event is logged for each active filter
 * kind (city, categories, availability, price) and one for each sort option. All events carry the
 * same three UTM values through the private helper at the end. The filter is written before any
 * event is logged.
 */
package io.devlight.pharmacy.medicament

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.medicament.MedicamentCategoryModel
import io.devlight.model.medicament.MedicamentFilterModel
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType

internal fun MedicamentListViewModel.applySearchFilters(
    city: CityModel?,
    priceFrom: Int?,
    priceTo: Int?,
    selectedCategories: List<MedicamentCategoryModel>,
    sortOptions: List<Pair<MedicamentSortType, MedicamentSortOrder>>,
    isAvailable: Boolean,
    utmSource: String,
    utmMedium: String,
    utmCampaign: String
) {
    // A missing current value falls back to a default MedicamentFilterModel, so the copy below
    // still works on first use.
    val currentFilter = medicamentFilterLiveData.value ?: MedicamentFilterModel()
    // A null city keeps the city chosen earlier, but categories, sorting, availability and both
    // prices are replaced outright, so passing null prices clears them.
    medicamentFilterLiveData.value(
        currentFilter.copy(
            city = city ?: currentFilter.city,
            categoryList = selectedCategories,
            sortPriorityList = sortOptions,
            isAvailable = isAvailable,
            priceFrom = priceFrom,
            priceTo = priceTo
        )
    )
    // Only a non-null city argument is logged; a city kept from the earlier filter logs nothing.
    city?.let { c ->
        analyticsHelper.logEvent(
            AnalyticEvent(
                AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CITY_RESULT
            ) {
                toValue(AnalyticsHelper.EventProperty.CITY_ID, c.id)
                toValue(AnalyticsHelper.EventProperty.CITY_NAME, c.name)
                addUtmParams(utmSource, utmMedium, utmCampaign)
            }
        )
    }
    // An empty category list logs nothing, though it still clears the categories in the stored
    // filter.
    if (selectedCategories.isNotEmpty()) {
        analyticsHelper.logEvent(
            AnalyticEvent(
                AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_CATEGORY_RESULT
            ) {
                // Ids and names are joined with commas in the same order, e.g. categories with ids
                // 3 and 7 give "3,7".
                toValue(
                    AnalyticsHelper.EventProperty.MEDICAMENT_CATEGORY_IDS,
                    selectedCategories.joinToString(",") { it.id.toString() }
                )
                toValue(
                    AnalyticsHelper.EventProperty.MEDICAMENT_CATEGORY_NAMES,
                    selectedCategories.joinToString(",") { it.name }
                )
                addUtmParams(utmSource, utmMedium, utmCampaign)
            }
        )
    }
    if (isAvailable) {
        analyticsHelper.logEvent(
            AnalyticEvent(
                AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_AVAILABILITY_RESULT
            ) {
                addUtmParams(utmSource, utmMedium, utmCampaign)
            }
        )
    }
    // Logged when either bound is set; the unset bound is sent as null.
    if (priceFrom != null || priceTo != null) {
        analyticsHelper.logEvent(
            AnalyticEvent(
                AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_FILTER_PRICE_RESULT
            ) {
                toValue(AnalyticsHelper.EventProperty.PRICE_FROM, priceFrom)
                toValue(AnalyticsHelper.EventProperty.PRICE_TO, priceTo)
                addUtmParams(utmSource, utmMedium, utmCampaign)
            }
        )
    }
    // One event per sort option, so two options log two events and an empty list logs none.
    sortOptions.forEach { (type, order) ->
        analyticsHelper.logEvent(
            AnalyticEvent(
                when (type) {
                    MedicamentSortType.PRICE ->
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_SORT_COST
                    MedicamentSortType.POPULARITY ->
                        AnalyticsHelper.EventName.PHARMACY_MEDICAMENT_CATALOG_SORT_RATING
                }
            ) {
                toValue(
                    AnalyticsHelper.EventProperty.SORT_ORDER,
                    when (order) {
                        MedicamentSortOrder.ASCENDING -> AnalyticsHelper.EventValue.ASCENDING
                        MedicamentSortOrder.DESCENDING -> AnalyticsHelper.EventValue.DESCENDING
                    }
                )
                addUtmParams(utmSource, utmMedium, utmCampaign)
            }
        )
    }
}

/**
 * Adds the same three UTM properties to every event built above.
 */
private fun PropertyBundleBuilder.addUtmParams(
    utmSource: String,
    utmMedium: String,
    utmCampaign: String
) {
    toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, utmSource)
    toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, utmMedium)
    toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, utmCampaign)
}
