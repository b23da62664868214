/*
 * Converts a repository category search result into its domain form, in that direction only,
 * copying the total count and handing the category data to MedicamentCategoryModelMapper.mapFrom.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentCategoryResultRepoModel
import io.devlight.model.medicament.MedicamentCategoryListResultModel

class MedicamentCategoryListResultModelMapper(
    private val categoryModelMapper: MedicamentCategoryModelMapper,
) : BaseMapper<MedicamentCategoryResultRepoModel, MedicamentCategoryListResultModel>() {

    override fun mapFrom(model: MedicamentCategoryResultRepoModel): MedicamentCategoryListResultModel {
        return MedicamentCategoryListResultModel(
            total = model.total,
            category = categoryModelMapper.mapFrom(model.category),
        )
    }
}
