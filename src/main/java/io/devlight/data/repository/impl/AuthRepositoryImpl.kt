/*
 * Runs the authentication flows (sign-in, sign-up, password restore, guest mode and logout) across
 * the auth network source, local token storage, the user database and the FCM token source. Each
 * flow calls the auth network first. When the response body reports tokens, they are saved locally
 * before the follow-up user fetch and FCM registration. A completed flow loads the current user
 * into the database and then registers an FCM token. Most methods return a pair of an integer (a
 * status code or seconds-style time to the next SMS) and an optional message.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.network.source.AuthNetSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.repository.AuthRepository
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.firebase.FcmSource

class AuthRepositoryImpl(
    private val authNetSource: AuthNetSource,
    private val fcmSource: FcmSource,
    private val userLocalSource: UserLocalSource,
    private val userDbSource: UserDbSource,
    private val userNetSource: UserNetSource,
    private val mapper: UserRepoModelMapper,
) : AuthRepository {

    /**
     * Throws IllegalStateException when the body is missing or lacks tokens, so nothing is saved
     * in that case. Exceptions from the user fetch, the database write or FCM registration
     * propagate instead of yielding false.
     */
    override suspend fun signIn(phone: String, password: String): Boolean {
        // get response
        val response = authNetSource.signIn(phone, password)

        // check response
        if (!response.body?.hasTokens.isTrue()) throw IllegalStateException("Incorrect Network Response. Token or Refresh Token is absent")

        // save tokens locally
        saveTokens(
            response.body!!.token
                    to response.body!!.refreshToken
        )
        // The result depends only on the code. A body with tokens but a non-200 code still saves
        // the tokens and loads the user, and the method then returns false.
        val isSuccess = response.code == ResponseStatusCode.OK_200.code


        // get data for current user and write into database
        val model = userNetSource.getUser()
        userDbSource.insertOrReplace(mapper.mapNetToDb(model))
        obtainAndSetFcmToken()

        return isSuccess
    }

    override suspend fun restorePassword(phone: String): Pair<Int, String?> {
        val restorePasswordResponse = authNetSource.restorePassword(phone)
        // When the body is null this returns 0 for the wait time and a null message.
        return (restorePasswordResponse.body?.timeToNextSms ?: 0) to restorePasswordResponse.body?.message
    }

    override suspend fun restorePasswordConfirmSmsCode(
        phone: String,
        code: String
    ): Pair<Int, String?> {
        val restorePasswordResponse = authNetSource.restorePasswordConfirmSmsCode(phone, code)

        // The tokens are saved and FCM is registered, but the user is not loaded into the database
        // here.
        if (restorePasswordResponse.body?.hasTokens.isTrue()) {
            // save tokens locally
            saveTokens(
                restorePasswordResponse.body!!.token
                        to restorePasswordResponse.body!!.refreshToken
            )
            obtainAndSetFcmToken()
        }
        // Returns the response-level message, not the body message used by the confirm-password
        // flows.
        return restorePasswordResponse.code to restorePasswordResponse.message
    }

    override suspend fun restorePasswordConfirmPassword(password: String): Pair<Int, String?> {
        val restorePasswordConfirmPasswordResponse =
            authNetSource.restorePasswordConfirmPassword(password)
        if (restorePasswordConfirmPasswordResponse.body?.hasTokens.isTrue()) {
            // save tokens locally
            saveTokens(
                restorePasswordConfirmPasswordResponse.body!!.token
                        to restorePasswordConfirmPasswordResponse.body!!.refreshToken
            )
        }
        // write data for current user into database
        if (restorePasswordConfirmPasswordResponse.code == ResponseStatusCode.OK_200.code) {
            val model = userNetSource.getUser()
            userDbSource.insertOrReplace(mapper.mapNetToDb(model))
            obtainAndSetFcmToken()
        }
        // Prefers the body message and falls back to the response message, so a non-200 response
        // can still carry a reason.
        val message = restorePasswordConfirmPasswordResponse.body?.message
            ?: restorePasswordConfirmPasswordResponse.message
        return restorePasswordConfirmPasswordResponse.code to message
    }

    override suspend fun restorePasswordResendSmsCode(phone: String): Pair<Int, String?> {
        val resendResponse = authNetSource.restorePasswordResendSmsCode(phone)
        return (resendResponse.body?.timeToNextSms ?: 0) to resendResponse.body?.message
    }

    override suspend fun signUp(phone: String): Pair<Int, String?> {
        val registrationResponse = authNetSource.signUp(phone)
        return (registrationResponse.body?.timeToNextSms ?: 0) to registrationResponse.body?.message
    }

    /**
     * Unlike the restore-password counterpart, no FCM registration happens at this step. The
     * message goes through getNonNull to fit the non-null return type.
     */
    override suspend fun signUpConfirmSmsCode(phone: String, code: String): Pair<Int, String> {
        val confirmRegistrationResponse = authNetSource.signUpConfirmSmsCode(phone, code)
        if (confirmRegistrationResponse.body?.hasTokens.isTrue()) {
            saveTokens(
                confirmRegistrationResponse.body!!.token to
                        confirmRegistrationResponse.body!!.refreshToken
            )
        }
        return confirmRegistrationResponse.code to confirmRegistrationResponse.message.getNonNull()
    }

    override suspend fun signUpConfirmPassword(password: String): Pair<Int, String?> {
        val registrationConfirmPasswordResponse =
            authNetSource.signUpConfirmPassword(password)
        if (registrationConfirmPasswordResponse.body?.hasTokens.isTrue()) {
            saveTokens(
                registrationConfirmPasswordResponse.body!!.token
                        to registrationConfirmPasswordResponse.body!!.refreshToken,
            )
        }
        // write data for current user into database
        if (registrationConfirmPasswordResponse.code == ResponseStatusCode.OK_200.code) {
            val model = userNetSource.getUser()
            userDbSource.insertOrReplace(mapper.mapNetToDb(model))
            obtainAndSetFcmToken()
        }
        // The body message takes priority over the response message, the same as in
        // restorePasswordConfirmPassword.
        val message = registrationConfirmPasswordResponse.body?.message
            ?: registrationConfirmPasswordResponse.message
        return registrationConfirmPasswordResponse.code to message
    }

    override suspend fun signUpResendSmsCode(phone: String): Pair<Int, String?> {
        val resendResponse = authNetSource.signUpResendSmsCode(phone)
        return (resendResponse.body?.timeToNextSms ?: 0) to resendResponse.body?.message
    }

    /**
     * The confirmation response is not checked, so the user is fetched and FCM is registered even
     * if the server rejected it.
     */
    override suspend fun signUpConfirmTermsAndConditions(isTermsConditionsAccepted: Boolean, isPrivacyPolicyAccepted: Boolean) {
        // get response
        authNetSource.confirmTermsAndConditions(isTermsConditionsAccepted, isPrivacyPolicyAccepted)
        // get data for current user and write into database
        val model = userNetSource.getUser()
        userDbSource.insertOrReplace(mapper.mapNetToDb(model))
        obtainAndSetFcmToken()
    }

    /**
     * Clears the stored user first, then all local values, then the FCM instance.
     */
    override suspend fun logout() {
        userDbSource.deleteUser()
        userLocalSource.clear()
        fcmSource.deleteInstanceIdSafety()
    }

    /**
     * Only the user row and both tokens are cleared. Other local values and the FCM instance stay,
     * unlike logout.
     */
    override suspend fun signInAsGuest() {
        userDbSource.deleteUser()
        userLocalSource.saveToken(null)
        userLocalSource.saveRefreshToken(null)
    }

    /**
     * The first element is stored as the access token and the second as the refresh token.
     */
    private fun saveTokens(tokens: Pair<String, String>) {
        userLocalSource.saveToken(token = tokens.first)
        userLocalSource.saveRefreshToken(refreshToken = tokens.second)
    }

    private suspend fun obtainAndSetFcmToken() {
        val newFcmToken = fcmSource.getToken()
        // A null FCM token skips both the server update and the local save, leaving any previously
        // stored device token in place.
        if (newFcmToken != null) {
            userNetSource.setFcmToken(newFcmToken)
            userLocalSource.saveFirebaseDeviceToken(newFcmToken)
        }
    }
}
