/*
 * Copies the engine connection settings from the network response into the repository model
 * without any conversion. All six fields are carried over, including the URLs and the
 * authorization key and secret.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.GetEngineDataResponse
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.GetEngineDataRepoModel

class EngineDataRepoModelMapper :
    BaseRepoMapper<GetEngineDataRepoModel, Any, GetEngineDataResponse>() {

    override fun mapNetToRepo(netModel: GetEngineDataResponse): GetEngineDataRepoModel =
        GetEngineDataRepoModel(
            apiUrl = netModel.apiUrl, applicationId = netModel.applicationId, authorizationKey = netModel.authorizationKey, authorizationSecret = netModel.authorizationSecret, chatUrl = netModel.chatUrl, groupUrl = netModel.groupUrl
        )
}
