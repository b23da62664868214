/*
 * Wraps the phone in ChangePasswordResendSmsCodeBuilder and forwards it to the service's
 * same-named overload.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService

suspend fun UserApiService.changePasswordResendSmsCode(
    phone: String
) = changePasswordResendSmsCode(
    ChangePasswordResendSmsCodeBuilder(
        phone
    )
)
