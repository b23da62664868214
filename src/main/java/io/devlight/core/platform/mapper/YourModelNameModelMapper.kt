/*
 * Converts YourModelName values between repository and app models by copying id and name
 * unchanged. mapTo builds the repository model and mapFrom builds the app model, with no checks or
 * conversion.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.YourModelNameRepoModel
import io.devlight.model.YourModelNameModel

class YourModelNameModelMapper : BaseMapper<YourModelNameRepoModel, YourModelNameModel>() {

    override fun mapTo(model: YourModelNameModel): YourModelNameRepoModel {
        return YourModelNameRepoModel(
            id = model.id,
            name = model.name
        )
    }

    override fun mapFrom(model: YourModelNameRepoModel): YourModelNameModel {
        return YourModelNameModel(
            id = model.id,
            name = model.name
        )
    }
}
