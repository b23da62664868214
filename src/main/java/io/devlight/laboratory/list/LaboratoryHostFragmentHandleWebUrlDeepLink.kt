/*
 * Handles a web URL deep link for the laboratory host by applying its sort and search parameters
 * through the view model when the link type is the laboratory search filter.
 */
package io.devlight.laboratory.list

import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType

internal suspend fun LaboratoryHostFragment.handleWebUrlDeepLinkModel(model: DeepLinkInfoModel): Boolean {
    when (model.type) {
        DeepLinkType.LABORATORY_SEARCH_FILTER -> {
            viewModel.applyWebUrlDeepLinkSortAndSearchParams(info = model) { params ->
                val sortType = params.first
                val orderBy = params.second
                // The sort type and order from the callback pair are reported to analytics
                // together with the web link model.
                sendLaboratorySortPriorityAnalyticEvent(
                    type = sortType,
                    order = orderBy,
                    webUrlDeepLinkInfo = model
                )
            }
        }

        else -> Unit
    }
    // Returns true for every link type, handled or not.
    return true
}
