/*
 * Copies the success flag from a generic network success response into the repository model.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.SuccessResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Any
import io.devlight.data.repository.model.telemed.SuccessRepoModel

/**
 * The middle type argument is the imported telemed Any, not kotlin.Any, because an explicit import
 * wins over a default one.
 */
class SuccessModelRepoMapper :
    BaseRepoMapper<SuccessRepoModel, Any, SuccessResponseNetModel>() {

    override fun mapNetToRepo(netModel: SuccessResponseNetModel): SuccessRepoModel {
        return SuccessRepoModel(
            success = netModel.success,
        )
    }
}
