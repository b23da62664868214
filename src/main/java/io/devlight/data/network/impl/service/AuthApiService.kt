/*
 * Retrofit suspend endpoints for sign-in, sign-up and password restore, each taking its body as a
 * JsonObjectBuilder lambda. Calls that return SmsNetModel are the register, restore and resend
 * requests. Calls that return RefreshTokenNetModel are sign-in and the confirm steps. Only
 * sign-in, the two new-password calls and the profile call send the literal Authorization header.
 * @JvmSuppressWildcards keeps the lambda's parameter type exact for Retrofit.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@JvmSuppressWildcards
interface AuthApiService {
    @POST("patient/auth/login")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun signIn(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    /**
     * No Authorization header is sent here, unlike the new-password step.
     */
    @POST("patient/auth/password/restore")
    suspend fun restorePassword(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/auth/password/restore/new")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun restorePasswordConfirmPassword(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    /**
     * Returns a refresh token without sending an Authorization header.
     */
    @POST("patient/auth/password/restore/confirm")
    suspend fun restorePasswordConfirmSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    @POST("patient/auth/password/restore/resend")
    suspend fun restorePasswordResendSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/register")
    suspend fun signUp(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/register/password")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun signUpConfirmPassword(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    /**
     * Like the restore confirm call, it returns a refresh token but sends no Authorization header.
     */
    @POST("patient/register/confirm")
    suspend fun signUpConfirmSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    @POST("patient/register/resend")
    suspend fun signUpResendSmsCode(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    /**
     * With no return type, the response body is not read into a model.
     */
    @POST("patient/profile")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun confirmTermsAndConditions(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    )
}
