package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.impl.service.UserApiService
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.user.UserNetModel

internal class UserNetSourceImpl {

    suspend fun changePhone(
        service: UserApiService,
        phone: String
    ): ResponseNetModel<SmsNetModel> {
        return service.changePhone {
            // The phone number is sent under the "login" key, as in the confirm request, so both
            // requests refer to the same number.
            to("login", phone)
        }
    }

    suspend fun changePhoneConfirmSmsCode(
        service: UserApiService,
        phone: String,
        code: String
    ): ResponseNetModel<*> {
        return service.changePhoneConfirmSmsCode {
            to("login", phone)
            to("code", code)
        }
    }

    suspend fun changePhoneResendSmsCode(service: UserApiService, phone: String): ResponseNetModel<SmsNetModel> {
        return service.changePasswordResendSmsCode {
            to("login", phone)
        }
    }

    suspend fun getUser(service: UserApiService): UserNetModel {
        return service.getUser()
    }

    suspend fun logout(service: UserApiService) {
        service.logout()
    }

    suspend fun setFcmToken(service: UserApiService, token: String?) {
        service.setFcmToken {
            // A null token is passed to the builder unchanged.
            to("fcm_token", token)
        }
    }

    suspend fun signUpFillProfile(service: UserApiService, user: UserNetModel) {
        service.updateUser {
            to("name", user.name)
            to("surname", user.surname)
            to("patronymic", user.patronymic)
            to("email", user.email)
            to("gender", user.sex)
            // The value of time is divided by 1000 with integer division, so 1_500_000_000_999 is
            // sent as 1_500_000_000. A null date sends null rather than dropping the key.
            to("date_of_birth", user.dateOfBirthUtc?.run { time / 1000L })
            to("region_id", user.regionId)
            to("city_id", user.cityId)
        }
    }
}
