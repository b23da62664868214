/*
 * Builds a ChangePersonalDataBuilder from the user and sends it through the service's updateUser
 * call.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService
import io.devlight.data.network.model.user.UserNetModel

internal suspend fun UserApiService.changePersonalData(
    user: UserNetModel
) {
    // The block body drops updateUser's result, so callers always get Unit.
    updateUser(
        ChangePersonalDataBuilder(
            user
        )
    )
}
