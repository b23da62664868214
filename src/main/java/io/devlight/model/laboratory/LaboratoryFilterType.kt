/*
 * Kinds of item that LaboratoryFilterModel.filterList produces.
 */
package io.devlight.model.laboratory

enum class LaboratoryFilterType {
    CITY, LABORATORY
}
