/*
 * Observes lists of sort type and order pairs and discards every emission without side effects.
 */
package io.devlight.laboratory.list

import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType

internal object ConfigureObserverSortOrderLambda : (List<Pair<LaboratorySortType, LaboratorySortOrder>>) -> Unit {

    override fun invoke(it: List<Pair<LaboratorySortType, LaboratorySortOrder>>) = Unit
}
