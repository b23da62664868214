/*
 * Publishes a copy of the given filter to laboratoryFilterLiveData with the new city and
 * laboratory list, and with search set to null.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel

/**
 * Fields not named in the copy call keep their values from laboratoryFilterModel.
 */
internal fun LaboratoryViewModel.fcmSearchFilterUpdate(
    laboratoryFilterModel: LaboratoryFilterModel,
    city: CityModel,
    laboratoryList: List<LaboratoryModel>
) {

    // An FCM search clears any sort priority
    value(
        laboratoryFilterLiveData,
        laboratoryFilterModel.copy(
            search = null,
            city = city,
            laboratoryList = laboratoryList,
            sortPriorityList = emptyList()
        )
    )
}
