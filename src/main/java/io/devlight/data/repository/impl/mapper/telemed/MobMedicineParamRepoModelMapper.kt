/*
 * Builds the medicine request body from its parameter model, passing id, cityid and languageId in
 * that order. Only the repo-to-net direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicineParamRepoModel

class MobMedicineParamRepoModelMapper :
    BaseRepoMapper<MobMedicineParamRepoModel, Any, MobMedicineRequestNetModel>() {
    override fun mapRepoToNet(repoModel: MobMedicineParamRepoModel): MobMedicineRequestNetModel {
        with(repoModel) {
            return MobMedicineRequestNetModel(
                id,
                cityid,
                languageId
            )
        }
    }
}
