/*
 * Three fixed kinds of medicament category list: popular, all or other.
 */
package io.devlight.model.medicament

enum class MedicamentCategoryListType {
    POPULAR,
    ALL,
    OTHER
}
