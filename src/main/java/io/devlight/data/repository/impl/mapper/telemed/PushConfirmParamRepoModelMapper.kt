/*
 * Builds the push confirmation request from the repository parameter, carrying the push id and the
 * success flag. Only the repository-to-network direction is overridden here.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.PushConfirmRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PushConfirmParamRepoModel

class PushConfirmParamRepoModelMapper :
    BaseRepoMapper<PushConfirmParamRepoModel, Any?, PushConfirmRequestNetModel>() {

    override fun mapRepoToNet(repoModel: PushConfirmParamRepoModel): PushConfirmRequestNetModel {

        return PushConfirmRequestNetModel(repoModel.pushId, repoModel.success)
    }
}
