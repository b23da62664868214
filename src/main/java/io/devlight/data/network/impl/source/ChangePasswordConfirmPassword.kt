/*
 * Wraps the new password in ChangePasswordConfirmPasswordBuilder and forwards it to the service's
 * same-named overload.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService

suspend fun UserApiService.changePasswordConfirmPassword(password: String) =
    changePasswordConfirmPassword(
        ChangePasswordConfirmPasswordBuilder(
            password
        )
    )
