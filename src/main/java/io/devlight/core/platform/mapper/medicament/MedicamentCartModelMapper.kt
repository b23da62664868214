/*
 * Converts a repository cart into a domain cart, in that direction only. cartId, totalPriceFrom
 * and totalQuantity are copied without the hundredths conversion applied to item prices, while the
 * drugs go through MedicamentCartItemModelMapper.
 */
package io.devlight.core.platform.mapper.medicament

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.model.medicament.MedicamentCartModel

class MedicamentCartModelMapper(
    private val medicamentModelMapper: MedicamentCartItemModelMapper,
): BaseMapper<MedicamentCartRepoModel, MedicamentCartModel>() {

    /**
     * toMutableList gives the domain cart its own editable list of drugs.
     */
    override fun mapFrom(model: MedicamentCartRepoModel): MedicamentCartModel {
        return MedicamentCartModel(
            cartId = model.cartId,
            totalPriceFrom = model.totalPriceFrom,
            totalQuantity = model.totalQuantity,
            drugs = medicamentModelMapper.mapFrom(model.drugs).toMutableList(),
        )
    }
}
