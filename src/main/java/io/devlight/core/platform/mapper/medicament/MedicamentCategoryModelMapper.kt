/*
 * Copies the four category fields (id, name, image and hasSiblings) unchanged in both directions,
 * so a category survives a round trip intact. The cart item, medicament and category result
 * mappers all delegate their category conversion here.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel
import io.devlight.model.medicament.MedicamentCategoryModel

class MedicamentCategoryModelMapper: BaseMapper<MedicamentCategoryRepoModel, MedicamentCategoryModel>() {

    override fun mapFrom(model: MedicamentCategoryRepoModel): MedicamentCategoryModel {
        return MedicamentCategoryModel(
            id = model.id,
            name = model.name,
            image = model.image,
            hasSiblings = model.hasSiblings,
        )
    }

    override fun mapTo(model: MedicamentCategoryModel): MedicamentCategoryRepoModel {
        return MedicamentCategoryRepoModel(
            id = model.id,
            name = model.name,
            image = model.image,
            hasSiblings = model.hasSiblings,
        )
    }
}
