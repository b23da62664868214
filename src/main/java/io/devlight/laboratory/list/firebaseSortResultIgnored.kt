/*
 * A no-op with the same type as the sortResult callback that discards the sort pair it receives.
 */
package io.devlight.laboratory.list

import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType

import kotlin.Pair

internal fun firebaseSortResultIgnored(
    pair: Pair<LaboratorySortType, LaboratorySortOrder>
) {
}
