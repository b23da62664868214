/*
 * Converts a repository medicament list result into its domain form, in that direction only, with
 * each item converted by MedicamentModelMapper.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentListResultRepoModel
import io.devlight.model.medicament.MedicamentListResultModel

class MedicamentListResultModelMapper(
    private val medicamentModelMapper: MedicamentModelMapper,
): BaseMapper<MedicamentListResultRepoModel, MedicamentListResultModel>() {

    /**
     * The price range is cut to whole units, because dividing by 100 and then calling toInt both
     * drop the remainder, so 1999 hundredths becomes 19 rather than 20.
     */
    override fun mapFrom(model: MedicamentListResultRepoModel): MedicamentListResultModel {
        return MedicamentListResultModel(
            name = model.name,
            total = model.total,
            priceFrom = (model.priceFrom / 100).toInt(),
            priceTo = (model.priceTo / 100).toInt(),
            medicamentList = medicamentModelMapper.mapFrom(model.medicamentList),
        )
    }
}
