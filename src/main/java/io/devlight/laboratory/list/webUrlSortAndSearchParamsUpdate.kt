/*
 * Stores a filter with the given city, laboratory list and sort priority list on
 * laboratoryFilterLiveData, then hands the first sort pair to sortResult and returns it.
 */
package io.devlight.laboratory.list

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType

import kotlin.Pair

internal fun LaboratoryViewModel.webUrlSortAndSearchParamsUpdate(
    laboratoryFilterModel: LaboratoryFilterModel,
    city: CityModel,
    laboratoryList: List<LaboratoryModel>,
    sortPriorityList: List<Pair<LaboratorySortType, LaboratorySortOrder>>,
    sortResult: (Pair<LaboratorySortType, LaboratorySortOrder>) -> Unit,
): Pair<LaboratorySortType, LaboratorySortOrder>? {

    // Search is reset to null, and the priority list is kept in its given order.
    value(
        laboratoryFilterLiveData,
        laboratoryFilterModel.copy(
            search = null,
            city = city,
            laboratoryList = laboratoryList,
            sortPriorityList = sortPriorityList
        )
    )

    // With an empty priority list, sortResult is skipped and null is returned; otherwise only the
    // first pair is reported.
    return sortPriorityList.firstOrNull()?.also { filterStartElement ->

        sortResult(
            filterStartElement
        )
    }
}
