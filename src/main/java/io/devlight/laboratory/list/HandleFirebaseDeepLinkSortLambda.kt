/*
 * Sends each emitted sort type and order pair to the fragment's sort-priority analytics event. It
 * tags the event with the Firebase deep-link info given at construction.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType

internal class HandleFirebaseDeepLinkSortLambda(
    private val fragment: LaboratoryHostFragment,
    private val info: FirebaseDeepLinkInfo
) : (Pair<LaboratorySortType, LaboratorySortOrder>) -> Unit {

    override fun invoke(pair: Pair<LaboratorySortType, LaboratorySortOrder>) =
        fragment.sendLaboratorySortPriorityAnalyticEvent(pair.first, pair.second, info)
}
