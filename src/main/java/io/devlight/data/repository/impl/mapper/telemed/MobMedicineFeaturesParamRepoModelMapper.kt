/*
 * Builds the features request body from its parameter model, passing id and languageId through
 * unchanged. Only mapRepoToNet is overridden, so the mapper is used for outgoing requests.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineFeaturesRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.MobMedicineFeaturesParamRepoModel

class MobMedicineFeaturesParamRepoModelMapper :
    BaseRepoMapper<MobMedicineFeaturesParamRepoModel, Any, MobMedicineFeaturesRequestNetModel>() {
    override fun mapRepoToNet(
        repoModel: MobMedicineFeaturesParamRepoModel
    ): MobMedicineFeaturesRequestNetModel {
        with(repoModel) {
            // Both values are positional, so their order must match the request constructor.
            return MobMedicineFeaturesRequestNetModel(
                id,
                languageId
            )
        }
    }
}
