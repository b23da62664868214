/*
 * Builds the pharmacies request from the same MobMedicineParamRepoModel that the single-medicine
 * request uses, passing id, cityid and languageId positionally. Only mapRepoToNet is overridden,
 * so one parameter model can feed both request types.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicinePharmaciesRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicineParamRepoModel

class MobMedicinePharmaciesParamRepoModelMapper :
    BaseRepoMapper<MobMedicineParamRepoModel, Any, MobMedicinePharmaciesRequestNetModel>() {
    override fun mapRepoToNet(
        repoModel: MobMedicineParamRepoModel
    ): MobMedicinePharmaciesRequestNetModel {
        with(repoModel) {
            return MobMedicinePharmaciesRequestNetModel(
                id,
                cityid,
                languageId
            )
        }
    }
}
