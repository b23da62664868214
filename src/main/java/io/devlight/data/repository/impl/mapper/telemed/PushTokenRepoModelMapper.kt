/*
 * Maps a push token response into the repository model. It copies the connection URL and the token
 * in that order, with no validation or defaults.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.PushTokenResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PushTokenRepoModel

class PushTokenRepoModelMapper :
    BaseRepoMapper<PushTokenRepoModel, Any?, PushTokenResponseNetModel>() {

    override fun mapNetToRepo(netModel: PushTokenResponseNetModel): PushTokenRepoModel {

        return PushTokenRepoModel(
            netModel.connectionUrl, netModel.token
        )
    }
}
