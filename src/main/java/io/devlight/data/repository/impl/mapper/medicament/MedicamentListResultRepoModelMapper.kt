/*
 * Turns a network medicament list result into its repository form. name, total and the price range
 * are copied as they are, and the medicament list goes to MedicamentRepoModelMapper. Only this
 * direction is overridden, and Any fills the database slot.
 */
package io.devlight.data.repository.impl.mapper.medicament

import io.devlight.data.network.model.medicament.MedicamentListResultNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.medicament.MedicamentListResultRepoModel

class MedicamentListResultRepoModelMapper(
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper
) : BaseRepoMapper<
        MedicamentListResultRepoModel,
        Any,
        MedicamentListResultNetModel,
        >() {

    override fun mapNetToRepo(netModel: MedicamentListResultNetModel): MedicamentListResultRepoModel {
        return MedicamentListResultRepoModel(
            name = netModel.name,
            total = netModel.total,
            medicamentList = medicamentRepoModelMapper.mapNetToRepo(netModel.medicamentList),
            priceFrom = netModel.priceFrom,
            priceTo = netModel.priceTo,
        )
    }
}
