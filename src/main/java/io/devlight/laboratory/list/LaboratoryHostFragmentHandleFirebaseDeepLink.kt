/*
 * Handles a dynamic-link deep link for the laboratory host by applying its sort and search
 * parameters through the view model when the link type is the laboratory search filter.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

internal suspend fun LaboratoryHostFragment.handleFirebaseDeepLinkInfo(info: FirebaseDeepLinkInfo?): Boolean {
    if (info != null) {
        when (info.deepLinkType) {
            FirebaseDeepLinkType.LABORATORY_SEARCH_FILTER -> viewModel.applyFirebaseDeepLinkSortAndSearchParams(
                info,
            ) { params ->
                val sortType = params.first
                val orderBy = params.second
                // The callback receives a sort type and order pair, which is reported to analytics
                // together with the link info.
                sendLaboratorySortPriorityAnalyticEvent(sortType, orderBy, info)
            }

            else -> Unit
        }
    }
    // Returns true in every case, including null info and unhandled link types.
    return true
}
