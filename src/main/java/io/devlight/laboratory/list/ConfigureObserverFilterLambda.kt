/*
 * A filter observer that ignores every emitted filter model.
 */
package io.devlight.laboratory.list

import io.devlight.model.laboratory.LaboratoryFilterModel

internal object ConfigureObserverFilterLambda : (LaboratoryFilterModel) -> Unit {

    override fun invoke(it: LaboratoryFilterModel) = Unit
}
