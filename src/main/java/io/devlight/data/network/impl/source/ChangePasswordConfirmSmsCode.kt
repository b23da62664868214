/*
 * Wraps a phone and an SMS code in ChangePasswordConfirmSmsCodeBuilder and forwards it to the
 * service's same-named overload.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService

suspend fun UserApiService.changePasswordConfirmSmsCode(
    phone: String,
    code: String
) = changePasswordConfirmSmsCode(
    ChangePasswordConfirmSmsCodeBuilder(
        phone,
        code
    )
)
