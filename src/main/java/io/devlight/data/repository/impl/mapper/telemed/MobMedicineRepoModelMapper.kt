/*
 * Converts a single-medicine network response into its repository model and flattens the nested
 * category into two leading fields. Only mapNetToRepo is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

class MobMedicineRepoModelMapper :
    BaseRepoMapper<MobMedicineRepoModel, Any, MobMedicineResponseNetModel>() {
    override fun mapNetToRepo(
        netModel: MobMedicineResponseNetModel
    ): MobMedicineRepoModel {
        with(netModel) {
            return MobMedicineRepoModel(
                netModel.category.id,
                netModel.category.name,
                id,
                imageUrl,
                instruction,
                maxPrice,
                minPrice,
                name,
                isAvailable
            )
        }
    }
}
