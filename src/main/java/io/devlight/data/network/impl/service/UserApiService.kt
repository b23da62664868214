/*
 * Declares the Retrofit endpoints for the patient profile and its account credentials: reading and
 * patching the profile, push settings, the push token, avatar upload, logout, and the
 * code-confirmed changes of phone, email and password. Most calls that carry a body take a
 * JsonObjectBuilder lambda instead of a model class. So the Retrofit instance needs a converter
 * that can turn that function type into a request body. Each change flow pairs a step returning
 * ResponseNetModel<SmsNetModel> with a confirm step returning
 * ResponseNetModel<RefreshTokenNetModel>.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.model.user.UserNetModel
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Stops Kotlin from emitting wildcard generics such as Function1<? super JsonObjectBuilder, Unit>
 * in the Java signatures, so Retrofit sees the exact function type when it looks up a body
 * converter.
 */
@JvmSuppressWildcards
interface UserApiService {

    /**
     * Each authorized method sends this same literal Authorization header; only
     * changePhoneResendSmsCode below declares none.
     */
    @Headers("Authorization: token for replace")
    @GET("patient/profile")
    suspend fun getUser(): UserNetModel

    @Headers("Authorization: token for replace")
    @PATCH("patient/profile")
    suspend fun updateUser(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    )

    @Headers("Authorization: token for replace")
    @PATCH("patient/profile/push")
    suspend fun updatePushSetting(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    )

    @Headers("Authorization: token for replace")
    @POST("patient/fcm")
    suspend fun setFcmToken(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    )

    /**
     * The part is passed in whole, so the caller sets its form field name, file name and media
     * type.
     */
    @Headers("Authorization: token for replace")
    @Multipart
    @POST("patient/avatar")
    suspend fun saveUserAvatar(
        @Part photo: MultipartBody.Part
    )

    @Headers("Authorization: token for replace")
    @POST("patient/logout")
    suspend fun logout()

    /**
     * Declared without the Authorization header, unlike the other phone-change calls.
     */
    @POST("patient/auth/phone/resend")
    suspend fun changePhoneResendSmsCode(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<SmsNetModel>

    @Headers("Authorization: token for replace")
    @PATCH("patient/auth/phone")
    suspend fun changePhone(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<SmsNetModel>

    @Headers("Authorization: token for replace")
    @POST("patient/auth/phone/confirm")
    suspend fun changePhoneConfirmSmsCode(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<RefreshTokenNetModel>

    @Headers("Authorization: token for replace")
    @POST("patient/auth/email/confirm")
    suspend fun changeEmailConfirmSmsCode(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<RefreshTokenNetModel>

    @Headers("Authorization: token for replace")
    @PATCH("patient/auth/email")
    suspend fun changeEmail(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<SmsNetModel>

    /**
     * The restore request and the resend both return ResponseNetModel<SmsNetModel>, while this
     * call and the code confirmation return ResponseNetModel<RefreshTokenNetModel>.
     */
    @Headers("Authorization: token for replace")
    @POST("patient/auth/password/restore/new")
    suspend fun changePasswordConfirmPassword(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<RefreshTokenNetModel>

    @Headers("Authorization: token for replace")
    @POST("patient/auth/password/restore/confirm")
    suspend fun changePasswordConfirmSmsCode(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<RefreshTokenNetModel>

    @Headers("Authorization: token for replace")
    @POST("patient/auth/password/restore/resend")
    suspend fun changePasswordResendSmsCode(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<SmsNetModel>

    @Headers("Authorization: token for replace")
    @POST("patient/auth/password/restore")
    suspend fun changePassword(
        @Body jsonBody: (JsonObjectBuilder.() -> Unit)
    ): ResponseNetModel<SmsNetModel>

}
