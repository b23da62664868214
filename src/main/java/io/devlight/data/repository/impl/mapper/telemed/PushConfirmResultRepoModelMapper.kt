/*
 * Wraps the success value of a push confirmation response into the repository result model; it is
 * the only field copied. Only the network-to-repository direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.PushConfirmResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PushConfirmResultRepoModel

class PushConfirmResultRepoModelMapper :
    BaseRepoMapper<PushConfirmResultRepoModel, Any?, PushConfirmResponseNetModel>() {

    override fun mapNetToRepo(netModel: PushConfirmResponseNetModel): PushConfirmResultRepoModel {
        return PushConfirmResultRepoModel(netModel.success)

    }
}
