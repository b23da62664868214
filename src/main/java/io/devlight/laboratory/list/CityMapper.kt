/*
 * Reads the city of a LaboratoryFilterModel passed as Any; any other input type throws
 * ClassCastException.
 */
package io.devlight.laboratory.list

import androidx.arch.core.util.Function

import io.devlight.model.laboratory.LaboratoryFilterModel

class CityMapper : Function<Any, Any> {
    override fun apply(input: Any) =
        (input as LaboratoryFilterModel).city
}
