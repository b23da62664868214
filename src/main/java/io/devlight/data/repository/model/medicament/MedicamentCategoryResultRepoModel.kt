/*
 * Pairs a medicament category with an integer total kept for it.
 */
package io.devlight.data.repository.model.medicament

import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel

class MedicamentCategoryResultRepoModel(
    val total: Int,
    val category: MedicamentCategoryRepoModel
)
