/*
 * Bundles one medicament list result with a list of category totals.
 */
package io.devlight.data.repository.model.medicament

data class MedicamentListResponseRepoModel(
    val medicamentList: MedicamentListResultRepoModel,
    val categoryList: List<MedicamentCategoryResultRepoModel>
)
