/*
 * Wraps an email and an SMS code in ChangeEmailConfirmSmsCodeBuilder and forwards it to the
 * service's same-named overload.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService

suspend fun UserApiService.changeEmailConfirmSmsCode(
    email: String,
    code: String
) = changeEmailConfirmSmsCode(
    ChangeEmailConfirmSmsCodeBuilder(
        email,
        code
    )
)
