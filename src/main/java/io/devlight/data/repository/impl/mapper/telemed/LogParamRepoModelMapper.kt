package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.LogDataRequest
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.LogParamRepoModel

class LogParamRepoModelMapper :
    BaseRepoMapper<LogParamRepoModel, Any, LogDataRequest>() {

    /**
     * objectX is null when objectX or any is null. time is time / 1000, so for an integer time
     * 12345 becomes 12.
     */
    override fun mapRepoToNet(repoModel: LogParamRepoModel): LogDataRequest =
        LogDataRequest(
            message = repoModel.message,
            objectX = repoModel.objectX?.any?.valid,
            platform = repoModel.platform,
            stack = repoModel.stack,
            time = repoModel.time / 1000,
            type = repoModel.type,
            version = 181
        )
}
