/*
 * Declares suspend queries for medicament categories and for medicaments, either one by id or many
 * through a MedicamentFilterRepoModel.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel
import io.devlight.data.repository.model.medicament.MedicamentFilterRepoModel
import io.devlight.data.repository.model.medicament.MedicamentListResponseRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

interface MedicamentRepository {
    /**
     * parentId and isPopular are nullable, and the returned list may itself be null.
     */
    suspend fun getMedicamentCategories(cityId: Long, parentId: Long?, isPopular: Boolean?): List<MedicamentCategoryRepoModel>?
    suspend fun getMedicamentCategoriesById(ids: LongArray): List<MedicamentCategoryRepoModel>
    suspend fun getMedicament(id: Long, cityId: Long): MedicamentRepoModel?
    suspend fun getMedicaments(medicamentFilterRepoModel: MedicamentFilterRepoModel): MedicamentListResponseRepoModel
    /**
     * Takes the same filter as getMedicaments, but pairs the list response with a String.
     */
    suspend fun getMedicamentsWithUrl(medicamentFilterRepoModel: MedicamentFilterRepoModel): Pair<String, MedicamentListResponseRepoModel>
}
