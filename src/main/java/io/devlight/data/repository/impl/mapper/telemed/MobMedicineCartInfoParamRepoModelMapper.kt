/*
 * Builds the cart-info request body from its repository parameter model, passing cartId, cityId
 * and pharmacyId through unchanged. Only the repo-to-net direction is overridden, so this mapper
 * serves outgoing requests.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineCartInfoRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoParamRepoModel

class MobMedicineCartInfoParamRepoModelMapper :
    BaseRepoMapper<MobMedicineCartInfoParamRepoModel, Any, MobMedicineCartInfoRequestNetModel>() {
    override fun mapRepoToNet(repoModel: MobMedicineCartInfoParamRepoModel): MobMedicineCartInfoRequestNetModel {
        with(repoModel) {
            // The arguments are positional, so their order must match the request model's
            // constructor.
            return MobMedicineCartInfoRequestNetModel(
                cartId,
                cityId,
                pharmacyId
            )
        }
    }
}
