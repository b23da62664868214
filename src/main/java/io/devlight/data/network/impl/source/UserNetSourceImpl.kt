/*
 * Implements the user network source by sending each UserApiService call through performRequest
 * from the token-aware base class. Request bodies are built inside the service's builder lambdas
 * with to(key, value) pairs. Private extension functions on UserApiService turn plain arguments
 * into those bodies, and the public overrides call them inside performRequest. Three
 * SMS-confirmation methods turn a 406 ApiException into a response with null data, so callers must
 * check the data for null. The QuickBlox sign-in and sign-out calls skip performRequest and call
 * the QBUsers SDK directly.
 */
package io.devlight.data.network.impl.source

import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.impl.service.UserApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.model.user.PushSettingNetModel
import io.devlight.data.network.model.user.UserNetModel
import io.devlight.data.network.source.UserNetSource

/**
 * Both constructor values go only to the base class, so UserApiService calls here reach the
 * service only through the performRequest lambda argument.
 */
internal class UserNetSourceImpl(
        apiService: UserApiService,
        tokenSource: TokenNetSource
): TokenBaseNetSource<UserApiService>(apiService, tokenSource), UserNetSource {

    override suspend fun getUser(): UserNetModel = performRequest { service -> service.getUser() }

    override suspend fun logout() {
        performRequest { service -> service.logout() }
    }

    override suspend fun signUpFillProfile(user: UserNetModel) {
        performRequest { service -> service.signUpFillProfile(user) }
    }

    override suspend fun changePersonalData(user: UserNetModel) {
        performRequest { service -> service.changePersonalData(user) }
    }

    override suspend fun changePhone(phone: String): ResponseNetModel<SmsNetModel> =
        performRequest { service -> service.changePhone(phone) }

    override suspend fun changePhoneConfirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> = try {
        performRequest { service -> service.changePhoneConfirmSmsCode(phone, code) }
    } catch (e: Exception) {
        // A wrong SMS code (406) is returned as a response without data instead of being thrown
        if (e is ApiException &&
                e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
            // The exception's method, status and details are copied into the returned model, so
            // the caller gets httpCode 406 with null data. Any other exception, including an
            // ApiException with a different code, is rethrown unchanged.
            ResponseNetModel(e.method, e.httpCode, e.details, null)
        } else {
            throw e
        }
    }

    override suspend fun changePhoneResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> =
        performRequest { service -> service.changePhoneResendSmsCode(phone) }

    override suspend fun changeEmail(email: String): ResponseNetModel<SmsNetModel> =
            performRequest { service -> service.changeEmail { to("email", email) } }

    override suspend fun changeEmailConfirmSmsCode(
        email: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> = try {
        performRequest { service -> service.changeEmailConfirmSmsCode(email, code) }
    } catch (e: Exception) {
        // A wrong SMS code (406) is returned as a response without data instead of being thrown
        if (e is ApiException &&
                e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
            // Same conversion as the phone confirmation: a 406 becomes a response with null data,
            // and anything else is rethrown.
            ResponseNetModel(e.method, e.httpCode, e.details, null)
        } else {
            throw e
        }
    }

    override suspend fun changePassword(phone: String): ResponseNetModel<SmsNetModel> =
        performRequest { service -> service.changePassword(phone) }

    override suspend fun changePasswordConfirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> = try {
        performRequest { service -> service.changePasswordConfirmSmsCode(phone, code) }
    } catch (e: Exception) {
        // A wrong SMS code (406) is returned as a response without data instead of being thrown
        if (e is ApiException &&
                e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
            // Same 406 handling as the phone and email confirmations, so a wrong code here yields
            // null data rather than an exception.
            ResponseNetModel(e.method, e.httpCode, e.details, null)
        } else {
            throw e
        }
    }

    override suspend fun changePasswordConfirmPassword(
        password: String
    ): ResponseNetModel<RefreshTokenNetModel> =
        performRequest { service -> service.changePasswordConfirmPassword(password) }

    override suspend fun changePasswordResendSmsCode(
        phone: String
    ): ResponseNetModel<SmsNetModel> =
        performRequest { service -> service.changePasswordResendSmsCode(phone) }

    /**
     * Sends every profile field except email through updateUser, not only the city and region, so
     * the other fields must already hold current values.
     */
    override suspend fun changeCity(user: UserNetModel) {
        performRequest { service ->
            service.updateUser {
                to("name", user.name)
                to("surname", user.surname)
                to("patronymic", user.patronymic)
                to("gender", user.sex)
                // Milliseconds are divided by 1_000 to give seconds, e.g. 1_600_000_123_456
                // becomes 1_600_000_123. A null birth date passes null.
                to("date_of_birth", user.dateOfBirthUtc?.let { it.time / 1_000 })
                to("city_id", user.cityId)
                to("region_id", user.regionId)
            }
        }
    }

    override suspend fun setFcmToken(token: String) {
        performRequest { service -> service.setFcmToken(token) }
    }

    override suspend fun updatePushSetting(pushSetting: PushSettingNetModel) {
        performRequest { service -> service.updatePushSetting(pushSetting) }
    }

    /**
     * Unlike the other methods, this does not use performRequest, so the base class's token
     * handling does not apply. The result of perform() is cast to QBUser, and its id is returned.
     */
    override suspend fun qbUserSignIn(login: String, password: String): Int =
        (QBUsers.signIn(QBUser(login, password)).perform() as QBUser).id

    override suspend fun qbUserSignOut() {
        QBUsers.signOut().perform()
    }

    /**
     * Overloads the service's builder-taking method with a plain phone argument, which is sent
     * under the key login.
     */
    private suspend fun UserApiService.changePhone(
        phone: String
    ): ResponseNetModel<SmsNetModel> {
        return changePhone {
            to("login", phone)
        }
    }

    /**
     * Sends the phone under login together with the SMS code, in the same body.
     */
    private suspend fun UserApiService.changePhoneConfirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel> {
        return changePhoneConfirmSmsCode {
            to("login", phone)
            to("code", code)
        }
    }

    private suspend fun UserApiService.changePhoneResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> {
        return changePhoneResendSmsCode {
            to("login", phone)
        }
    }

    /**
     * Takes a nullable token, although the public setFcmToken only ever passes a non-null one.
     */
    private suspend fun UserApiService.setFcmToken(token: String?) {
        setFcmToken {
            to("fcm_token", token)
        }
    }

    /**
     * Unlike changeCity, this also sends email. It converts the birth date to seconds with the
     * same divide-by-1000 step.
     */
    private suspend fun UserApiService.signUpFillProfile(user: UserNetModel) {
        updateUser {
            to("name", user.name)
            to("surname", user.surname)
            to("patronymic", user.patronymic)
            to("email", user.email)
            to("gender", user.sex)
            to("date_of_birth", user.dateOfBirthUtc?.run { time / 1000L })
            to("region_id", user.regionId)
            to("city_id", user.cityId)
        }
    }

    /**
     * Maps each boolean in PushSettingNetModel to its own key. enabled carries isEnabled, and the
     * other four carry the per-event flags.
     */
    private suspend fun UserApiService.updatePushSetting(pushSetting: PushSettingNetModel) {
        updatePushSetting {
            to("enabled", pushSetting.isEnabled)
            to("order_accepted", pushSetting.isOrderAcceptPushEnabled)
            to("order_confirmed", pushSetting.isOrderConfirmPushEnabled)
            to("appointment_enabled", pushSetting.isAppointmentPushEnabled)
            to("feedback", pushSetting.isFeedbackPushEnabled)
        }
    }
}
