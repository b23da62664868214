/*
 * Declares suspend account operations: sign-in, phone-based sign-up and password restore, logout
 * and terms acceptance. Sign-up and restore each pair an SMS-model call, a resend, a code
 * confirmation and a password confirmation that returns a refresh-token model inside a response
 * wrapper.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel

interface AuthNetSource {
    suspend fun signIn(phone: String, password: String): ResponseNetModel<RefreshTokenNetModel>
    suspend fun signUp(phone: String): ResponseNetModel<SmsNetModel>
    suspend fun signUpResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun signUpConfirmSmsCode(
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel>

    /**
     * Takes only the password; the phone appears only in the SMS-related signatures.
     */
    suspend fun signUpConfirmPassword(password: String): ResponseNetModel<RefreshTokenNetModel>
    /**
     * Returns Unit, so a failure can reach the caller only as a thrown exception.
     */
    suspend fun logout()
    suspend fun restorePassword(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun restorePasswordResendSmsCode(phone: String): ResponseNetModel<SmsNetModel>

    suspend fun restorePasswordConfirmSmsCode(
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel>

    suspend fun restorePasswordConfirmPassword(password: String): ResponseNetModel<RefreshTokenNetModel>
    /**
     * Both consent flags are sent as separate Booleans and nothing is returned.
     */
    suspend fun confirmTermsAndConditions(
        isTermsConditionsAccepted: Boolean,
        isPrivacyPolicyAccepted: Boolean,
    )
}
