/*
 * Kinds of filter items that MedicamentFilterModel.filterList produces.
 */
package io.devlight.model.medicament

enum class MedicamentFilterType {
    CITY,
    CATEGORY,
    IS_AVAILABLE,
    PRICE
}
