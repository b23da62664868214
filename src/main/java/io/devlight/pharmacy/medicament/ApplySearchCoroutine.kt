/*
 * Normalizes raw search parameters and hands them to applySearchFilters on the main dispatcher.
 * Prices, sort choice, city and categories are prepared first. The city and category lookups go
 * through the repositories on whatever dispatcher the caller runs this on, and only the final call
 * switches to Main.
 */
package io.devlight.pharmacy.medicament

import io.devlight.model.dictionary.city.CityType
import io.devlight.model.medicament.MedicamentSortOrder
import io.devlight.model.medicament.MedicamentSortType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MedicamentListViewModel.applySearchCoroutine(
    priceFrom: Int?,
    priceTo: Int?,
    sortType: MedicamentSortType?,
    sortOrder: MedicamentSortOrder?,
    cityId: Long?,
    categoryIdList: List<Long>,
    isMedicamentsAvailable: Boolean,
    utmSource: String?,
    utmMedium: String?,
    utmCampaign: String?
) {
    val priceFromAmount: Int?
    val priceToAmount: Int?
    when {
        // Both bounds are dropped together if either is missing or they are inverted, so priceFrom
        // 500 with priceTo 200 sends no price filter at all; equal bounds still pass.
        priceFrom == null || priceTo == null || priceFrom > priceTo -> {
            priceFromAmount = null
            priceToAmount = null
        }
        else -> {
            // Integer division truncates, so 12345 becomes 123.
            priceFromAmount = priceFrom / 100
            priceToAmount = priceTo / 100
        }
    }
    // A sort option is sent only when both type and order are given; otherwise the list is empty.
    val sortOption =
        if (sortType == null || sortOrder == null) {
            emptyList()
        } else {
            listOf(sortType to sortOrder)
        }
    val city =
        if (cityId == null) {
            null
        } else {
            // A city id with no PHARMACY-type match yields a null city, the same as no id.
            cityRepository.get(id = cityId, type = CityType.PHARMACY.key)
                ?.let(cityModelMapper::mapFrom)
        }
    val categoryList =
        if (categoryIdList.isEmpty()) {
            emptyList()
        } else {
            medicamentRepository.getMedicamentCategoriesById(ids = categoryIdList.toLongArray())
                .let(medicamentCategoryModelMapper::mapFrom)
        }
    withContext(Dispatchers.Main) {
        applySearchFilters(
            city = city,
            priceFrom = priceFromAmount,
            priceTo = priceToAmount,
            selectedCategories = categoryList,
            sortOptions = sortOption,
            isAvailable = isMedicamentsAvailable,
            utmSource = utmSource.orEmpty(),
            utmMedium = utmMedium.orEmpty(),
            utmCampaign = utmCampaign.orEmpty()
        )
    }
}
