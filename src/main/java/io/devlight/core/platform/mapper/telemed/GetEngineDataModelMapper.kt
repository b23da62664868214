/*
 * Copies engine connection settings from the repository model into the domain GetEngineDataModel
 * one field at a time: the API, chat and group URLs, the application id, and the authorization key
 * and secret. Nothing is transformed or checked.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.telemed.GetEngineDataRepoModel
import io.devlight.model.telemed.GetEngineDataModel
import javax.inject.Inject

class GetEngineDataModelMapper @Inject constructor(
) : BaseMapper<GetEngineDataRepoModel, GetEngineDataModel>() {
    override fun mapFrom(model: GetEngineDataRepoModel): GetEngineDataModel {
        return GetEngineDataModel(
                apiUrl = model.apiUrl,
                applicationId = model.applicationId,
                authorizationKey = model.authorizationKey,
                authorizationSecret = model.authorizationSecret,
                chatUrl = model.chatUrl,
                groupUrl = model.groupUrl
        )
    }
}
