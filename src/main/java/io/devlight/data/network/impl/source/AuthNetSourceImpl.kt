/*
 * Sends the app's sign-in, sign-up, password-restore and terms-acceptance calls by running each
 * request on AuthApiService through performRequest, which it inherits from TokenBaseNetSource.
 * Each request passes its fields as key-value pairs in a block. Sign-up and password restore
 * follow the same steps: send the phone, confirm the SMS code, then set a password, with SMS
 * resend also available. Only the two SMS-code confirmations catch errors, and they do so in one
 * specific case.
 */
package io.devlight.data.network.impl.source

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.network.impl.service.AuthApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.source.AuthNetSource

/**
 * The API service and token source are handed to TokenBaseNetSource, and every request goes
 * through that base class's performRequest.
 */
internal class AuthNetSourceImpl(
    apiService: AuthApiService,
    tokenSource: TokenNetSource,
) : TokenBaseNetSource<AuthApiService>(apiService, tokenSource), AuthNetSource {
    /**
     * The phone is sent under the key "login" and the password under "pass", and a successful
     * response carries a RefreshTokenNetModel.
     */
    override suspend fun signIn(phone: String, password: String): ResponseNetModel<RefreshTokenNetModel> {
        return performRequest {
            signIn {
                "login" to phone
                "pass" to password
            }
        }
    }

    override suspend fun restorePassword(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest {
            restorePassword {
                "login" to phone
            }
        }
    }

    override suspend fun restorePasswordConfirmSmsCode(
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel> {
        // Only an ApiException is checked; any other exception is rethrown unchanged.
        return try {
            performRequest {
                restorePasswordConfirmSmsCode {
                    "login" to phone
                    "code" to code
                }
            }
        } catch (e: Exception) {
            // A wrong SMS code (406) is returned as a response without data instead of being thrown
            when (e){
                is ApiException -> {
                    // If the exception's httpCode is 406, the caller gets a normal
                    // ResponseNetModel built from the exception's method, code and details, with
                    // null data, so callers must check the data for null instead of catching an
                    // error. A 500 still fails this check and is rethrown.
                    if (e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
                        ResponseNetModel(e.method, e.httpCode, e.details, null)
                    } else throw e
                }
                else -> throw e
            }
        }
    }

    /**
     * Only the new password is sent; this request carries no phone number.
     */
    override suspend fun restorePasswordConfirmPassword(password: String): ResponseNetModel<RefreshTokenNetModel> {
        return performRequest {
            restorePasswordConfirmPassword {
                "pass" to password
            }
        }
    }

    override suspend fun restorePasswordResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest {
            restorePasswordResendSmsCode {
                "login" to phone
            }
        }
    }

    override suspend fun signUp(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest {
            signUp {
                "login" to phone
            }
        }
    }

    override suspend fun signUpConfirmSmsCode(
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel> {
        // This uses the same 406 handling as restorePasswordConfirmSmsCode, so a wrong sign-up
        // code also comes back as a response with null data.
        return try {
            performRequest {
                signUpConfirmSmsCode {
                    "login" to phone
                    "code" to code
                }
            }
        } catch (e: Exception) {
            // A wrong SMS code (406) is returned as a response without data instead of being thrown
            when (e){
                is ApiException -> {
                    if (e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
                        ResponseNetModel(e.method, e.httpCode, e.details, null)
                    } else throw e
                }
                else -> throw e
            }
        }
    }

    override suspend fun signUpConfirmPassword(password: String): ResponseNetModel<RefreshTokenNetModel> {
        return performRequest {
            signUpConfirmPassword {
                "pass" to password
            }
        }
    }


    /**
     * The phone is sent again as "login", the same as in the first signUp call.
     */
    override suspend fun signUpResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest {
            signUpResendSmsCode {
                "login" to phone
            }
        }
    }

    override suspend fun logout() {

    }

    /**
     * Both flags are sent as booleans, and the response is discarded, so the caller only learns of
     * a failure through an exception thrown by performRequest.
     */
    override suspend fun confirmTermsAndConditions(
        isTermsConditionsAccepted: Boolean,
        isPrivacyPolicyAccepted: Boolean,
    ) {
        performRequest {
            confirmTermsAndConditions {
                "terms_and_conditions_accepted" to isTermsConditionsAccepted
                "privacy_policy_accepted" to isPrivacyPolicyAccepted
            }
        }
    }
}
