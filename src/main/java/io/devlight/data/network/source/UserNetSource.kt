/*
 * Declares the suspending network calls for the user account: profile reads and edits, city
 * change, logout, phone, email and password changes, push settings and tokens. Phone, email and
 * password each have a call returning SmsNetModel and a call taking a code that returns
 * RefreshTokenNetModel. The password flow adds a final password call that also returns a token.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.model.user.PushSettingNetModel
import io.devlight.data.network.model.user.UserNetModel

/**
 * Profile writes take the whole UserNetModel and return nothing, so callers must call getUser to
 * see the stored state.
 */
interface UserNetSource {

    suspend fun getUser(): UserNetModel

    suspend fun changePersonalData(user: UserNetModel)

    suspend fun signUpFillProfile(user: UserNetModel)

    suspend fun changeCity(user: UserNetModel)

    suspend fun logout()

    suspend fun changePhone(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun changePhoneResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun changePhoneConfirmSmsCode(phone: String, code: String): ResponseNetModel<RefreshTokenNetModel>

    suspend fun changePasswordConfirmSmsCode(phone: String, code: String): ResponseNetModel<RefreshTokenNetModel>

    suspend fun changePasswordConfirmPassword(password: String): ResponseNetModel<RefreshTokenNetModel>

    suspend fun changeEmail(email: String): ResponseNetModel<SmsNetModel>

    suspend fun changeEmailConfirmSmsCode(email: String, code: String): ResponseNetModel<RefreshTokenNetModel>

    /**
     * Returns a bare Int rather than a response model.
     */
    suspend fun qbUserSignIn(login: String, password: String): Int

    suspend fun qbUserSignOut()

    suspend fun setFcmToken(token: String)

    suspend fun changePassword(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun changePasswordResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun updatePushSetting(pushSetting: PushSettingNetModel)
}
