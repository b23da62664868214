/*
 * Wraps the phone in ChangePasswordBuilder and passes it to the service's same-named overload.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.UserApiService

suspend fun UserApiService.changePassword(
    phone: String
) = changePassword(
    ChangePasswordBuilder(
        phone
    )
)
