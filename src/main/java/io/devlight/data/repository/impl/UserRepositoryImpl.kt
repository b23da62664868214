/*
 * Coordinates a device's user account across four sources: a key-value local store for tokens and
 * flags, a database that caches a single user row, the network API, and the push-token source.
 * Account-change calls go to the network first. When a response carries tokens, they are saved
 * before the push token is synced and the cached user is refreshed. Reads such as getUser,
 * isLoggedIn and observeUserChange use only the database cache, and refreshUser is the path that
 * fills it from the network. Logout deletes the push instance, clears the local store and deletes
 * user data from the database.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.impl.mapper.PushSettingRepoModelMapper
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.data.repository.model.dictionary.RegionRepoModel
import io.devlight.data.repository.model.user.PushSettingRepoModel
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.firebase.FcmSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class UserRepositoryImpl(
    private val localSource: UserLocalSource,
    private val fcmSource: FcmSource,
    private val dbSource: UserDbSource,
    private val netSource: UserNetSource,
    val mapper: UserRepoModelMapper,
    private val pushSettingMapper: PushSettingRepoModelMapper
) : UserRepository {

    /**
     * Both tokens must be non-null and non-empty, so a stored empty string counts as missing.
     */
    override suspend fun hasTokenAndRefreshToken(): Boolean =
        !localSource.getToken().isNullOrEmpty() && !localSource.getRefreshToken().isNullOrEmpty()

    /**
     * A missing token becomes an empty string, which is why getQBUserId checks isNotBlank instead
     * of null.
     */
    override fun getToken(): String = localSource.getToken().orEmpty()

    /**
     * Having tokens is not enough: a cached user row must also exist, so this is false after
     * tokens are saved and before any user is stored.
     */
    override suspend fun isAuthorized(): Boolean = hasTokenAndRefreshToken() && isLoggedIn()

    /**
     * Reads the database cache only and has no network fallback, so it returns null until
     * refreshUser or another fetch has stored a user.
     */
    override suspend fun getUser(): UserRepoModel? {
        val model = dbSource.getUser()
        return model?.let(mapper::mapDbToRepo)
    }

    /**
     * Fetches the user from the network, maps it to the database shape and replaces the cached
     * row, so database observers see the new value. If the network call throws, the database is
     * left untouched.
     */
    override suspend fun refreshUser() {
        val model = netSource.getUser()
            .let(mapper::mapNetToDb)
        dbSource.insertOrReplace(model)
    }

    /**
     * This and the accessors below pass feature flags straight through to localSource with no
     * mapping or extra logic.
     */
    override fun saveIsFirstAppointment(value: Boolean) = localSource.saveIsFirstAppointment(value)

    override fun saveIsSaveAddress(value: Boolean) = localSource.saveIsSaveAddress(value)

    override fun saveIsFirstLaboratory(value: Boolean) = localSource.saveIsFirstLaboratory(value)

    override fun saveIsFirstPharmacy(value: Boolean) = localSource.saveIsFirstPharmacy(value)

    override fun saveIsFirstOnlineConsultation(value: Boolean) =
        localSource.saveIsFirstOnlineConsultation(value)

    override fun isFirstAppointment(): Boolean = localSource.isFirstAppointment()

    override fun isFirstLaboratory(): Boolean = localSource.isFirstLaboratory()

    override fun isFirstPharmacy(): Boolean = localSource.isFirstPharmacy()

    override fun isSaveAddress(): Boolean = localSource.isSaveAddress()

    override fun saveIsOnline(value: Boolean) = localSource.saveIsOnline(value)

    override fun isOnline(): Boolean = localSource.isOnline()

    override fun isFirstOnlineConsultation(): Boolean = localSource.isFirstOnlineConsultation()

    override fun isFirstOpenOnlineConsultation(): Boolean = localSource.isFirstOpenOnlineConsultation()

    override fun saveIsFirstOpenOnlineConsultation(value: Boolean) =
        localSource.saveIsFirstOpenOnlineConsultation(value)

    override fun isFirstOpenSlotConsultation(): Boolean = localSource.isFirstOpenSlotConsultation()

    override fun saveIsFirstOpenSlotConsultation(value: Boolean) =
        localSource.saveIsFirstOpenSlotConsultation(value)

    override fun isFirstOpenDezhConsultation(): Boolean = localSource.isFirstOpenDezhConsultation()

    override fun saveIsFirstOpenDezhConsultation(value: Boolean) =
        localSource.saveIsFirstOpenDezhConsultation(value)

    override fun isFirstOrderSlotConsultation(): Boolean = localSource.isFirstOrderSlotConsultation()

    override fun saveIsFirstOrderSlotConsultation(value: Boolean) =
        localSource.saveIsFirstOrderSlotConsultation(value)

    override fun isFirstOrderDezhConsultation(): Boolean = localSource.isFirstOrderDezhConsultation()

    override fun saveIsFirstOrderDezhConsultation(value: Boolean) =
        localSource.saveIsFirstOrderDezhConsultation(value)
    /**
     * Has no declared return type, so it takes whatever type localSource returns.
     */
    override fun isFirstOrderSuccessDezhConsultation()
            = localSource.isFirstOrderSuccessDezhConsultation()

    override fun saveIsFirstOrderSuccessDezhConsultation(value: Boolean) =
        localSource.saveIsFirstOrderSuccessDezhConsultation(value)

    override fun isFirstOrderSuccessSlotConsultation()
            = localSource.isFirstOrderSuccessSlotConsultation()

    override fun saveIsFirstOrderSuccessSlotConsultation(value: Boolean) =
        localSource.saveIsFirstOrderSuccessSlotConsultation(value)

    /**
     * Returns the SMS cooldown together with the body message. A missing body gives 0 and null.
     * The resend, email and password request methods below use the same shape.
     */
    override suspend fun changePhone(phone: String): Pair<Int, String?> {
        return netSource.changePhone(phone).let {
            (it.body?.timeToNextSms ?: 0) to it.body?.message
        }
    }

    override suspend fun changePhoneConfirmSmsCode(
        phone: String,
        code: String
    ): Pair<Int, String?> {
        return netSource.changePhoneConfirmSmsCode(phone, code).run {
            // isTrue lets a null body or a null flag skip the token branch, and the body!! on the
            // next line relies on this check having seen a non-null body.
            if (body?.hasTokens.isTrue()) {
                val tokens: Pair<String, String> = body!!.let { it.token to it.refreshToken }
                saveTokens(tokens)
                // The order matters: tokens are stored before the push token is sent and the user
                // is refreshed, so both calls run after the new tokens are saved.
                updateFcmTokenIfNeeded()
                refreshUser()
            }
            // Returns the response status code and the response-level message, not the body
            // message.
            this.code to message.getNonNull()
        }
    }

    override suspend fun changePhoneResendSmsCode(phone: String): Pair<Int, String?> {
        return netSource.changePhoneResendSmsCode(phone).let {
            (it.body?.timeToNextSms ?: 0) to it.body?.message
        }
    }

    override suspend fun changeEmail(email: String): Pair<Int, String?> {
        return netSource.changeEmail(email).let {
            (it.body?.timeToNextSms ?: 0) to it.body?.message
        }
    }

    /**
     * Follows the same token handling as the phone confirmation but returns only the status code.
     */
    override suspend fun changeEmailConfirmSmsCode(email: String, code: String): Int {
        val result = netSource.changeEmailConfirmSmsCode(email, code)
        if (result.body?.hasTokens.isTrue()) {
            val tokens: Pair<String, String> = result.body!!.let { it.token to it.refreshToken }
            saveTokens(tokens)
            updateFcmTokenIfNeeded()
            refreshUser()
        }
        return result.code
    }

    override suspend fun changePassword(phone: String): Pair<Int, String?> {
        return netSource.changePassword(phone).let {
            (it.body?.timeToNextSms ?: 0) to it.body?.message
        }
    }

    override suspend fun changePasswordConfirmSmsCode(
        phone: String,
        code: String
    ): Pair<Int, String?> {
        val result = netSource.changePasswordConfirmSmsCode(phone, code)

        // Unlike the phone and email confirmations, this step does not refresh the user;
        // changePasswordConfirmPassword fetches the user afterwards.
        if (result.body?.hasTokens.isTrue()) {
            val tokens: Pair<String, String> = result.body!!.let { it.token to it.refreshToken }
            saveTokens(tokens)
            updateFcmTokenIfNeeded()
        }

        return result.code to result.message.getNonNull()

    }

    override suspend fun changePasswordConfirmPassword(password: String): Pair<Int, String?> {
        return netSource.changePasswordConfirmPassword(password).let {
            // Tokens are saved whenever the body carries them, even if the status code is not 200.
            if (it.body?.hasTokens.isTrue()) {
                val tokens: Pair<String, String> = it.body!!.let { body ->
                    body.token to body.refreshToken
                }
                saveTokens(tokens)
            }

            if (it.code == ResponseStatusCode.OK_200.code) {
                // The user is fetched and stored only when it isn't cached yet
                if (dbSource.getUser() == null) {
                    netSource.getUser().let(mapper::mapNetToDb).let {
                        dbSource.insertOrReplace(it)
                        updateFcmTokenIfNeeded()
                    }
                }
            }
            // The body message is preferred, with the response message as a fallback: a null body
            // message and a response message of "x" give the status code and "x".
            it.code to (it.body?.message ?: it.message)
        }
    }

    override suspend fun changePasswordResendSmsCode(phone: String): Pair<Int, String?> {
        return netSource.changePasswordResendSmsCode(phone).let {
            (it.body?.timeToNextSms ?: 0) to it.body?.message
        }
    }

    override suspend fun changeCity(city: CityRepoModel, region: RegionRepoModel) {
        (dbSource.getUser() ?: run {
            refreshUser()
            dbSource.getUser()
        })!!.let {
            // The city and region ids are changed on a copy of the cached row and sent to the
            // network. The copy is never written locally; refreshUser then stores the server's
            // version.
            it.copy(
            cityId = city.id,
            regionId = region.id
            ).let(mapper::mapDbToNet).let { user -> netSource.changeCity(user) }
            refreshUser()
        }
    }

    override suspend fun signUpFillProfile(user: UserRepoModel) {
        // The profile is sent first and then re-read from the network, so the cache holds what the
        // server returns rather than the input model.
        user.let(mapper::mapRepoToNet).let { netSource.signUpFillProfile(it) }
        refreshUser()
    }

    override suspend fun changePersonalData(user: UserRepoModel) {
        netSource.changePersonalData(user.let(mapper::mapRepoToNet))
        refreshUser()
    }

    /**
     * Logged-in status is defined purely as a cached user row existing, independent of the tokens.
     */
    override suspend fun isLoggedIn(): Boolean = dbSource.getUser() != null

    override suspend fun getFcmToken(): String? = localSource.getFirebaseDeviceToken()

    override fun setOnlineTime(time: Long) = localSource.setOnlineTime(time)

    override fun getOnlineTime(): Long = localSource.getOnlineTime()

    override fun setEventState(state: Int) = localSource.setEventState(state)

    override fun getEventState(): Int = localSource.getEventState()

    override suspend fun logout() {
        // The server logout runs first, so if it throws, the local cleanup after it is skipped.
        // logoutOffline runs the same cleanup without this call.
        netSource.logout()
        netSource.qbUserSignOut()
        fcmSource.deleteInstanceIdSafety()
        localSource.clear()
        dbSource.deleteUserRelatedData()
    }

    override suspend fun logoutOffline() {
        netSource.qbUserSignOut()
        fcmSource.deleteInstanceIdSafety()
        localSource.clear()
        dbSource.deleteUserRelatedData()
    }

    override suspend fun setFcmToken(token: String) =
        with(localSource.getFirebaseDeviceToken()) {
            if (token.isNotBlank() && this != token) {
                netSource.setFcmToken(token)
                localSource.saveFirebaseDeviceToken(token)
            }
        }

    /**
     * Reads the current token from fcmSource rather than taking it as a parameter. For example, a
     * stored null and a current "abc" differ, so "abc" is sent and saved, while a null current
     * token is never sent.
     */
    override suspend fun updateFcmTokenIfNeeded() {
        val sourceToken = localSource.getFirebaseDeviceToken()
        val currentToken = fcmSource.getToken()

        if (sourceToken != currentToken && currentToken != null) {
            netSource.setFcmToken(currentToken)
            localSource.saveFirebaseDeviceToken(currentToken)
        }
    }

    /**
     * True while a user is stored, false for a guest; distinctUntilChanged collapses repeats.
     */
    override fun observeIsUserAvailable(): Flow<Boolean> {
        // The upstream sequence null, user A, user B emits false, then true once, because the
        // second true is dropped.
        return observeUserChange().map { it != null }
            .distinctUntilChanged()
    }

    override fun observeUserChange(): Flow<UserRepoModel?> =
        dbSource.observeUserChange().map { it?.let(mapper::mapDbToRepo) }

    /**
     * first is stored as the access token and second as the refresh token, matching the order
     * built by the callers.
     */
    private fun saveTokens(tokens: Pair<String, String>) {
        tokens.first.also(localSource::saveToken)
        tokens.second.also(localSource::saveRefreshToken)
    }

    override suspend fun updatePushSetting(pushSetting: PushSettingRepoModel) {
        pushSetting.let(pushSettingMapper::mapRepoToNet).let { netSource.updatePushSetting(it) }
        refreshUser()
    }

    /**
     * Returns 0 when no user is cached or the cached cityId is null.
     */
    override suspend fun getCityId(): Long =
        dbSource.getUser()?.cityId ?: 0

    /**
     * Calls qbUserSignIn with the cached user's id as text and the access token as the password,
     * then stores the returned id. It throws IllegalArgumentException when no user is cached or
     * the token is blank.
     */
    override suspend fun getQBUserId(): Int {
        val email = getUser()?.id?.toString()
        val password = getToken()

        if (email != null && password.isNotBlank()) {
            return netSource.qbUserSignIn(email,password).also {
                localSource.saveQuickBloxUserId(it)
            }
        } else {
            throw IllegalArgumentException("User is not logged in")
        }
    }

    override suspend fun logoutQBUser() {
        // Sign-out runs before the stored id is cleared, so if it throws, the id stays saved.
        netSource.qbUserSignOut()
        localSource.clearQuickBloxUserId()
    }

    /**
     * Stores time values keyed by consultationId, so each consultation keeps its own value.
     */
    override fun saveTimeConsultationForUser(consultationId: Long, time: Int) =
        localSource.saveTimeConsultationForUser(consultationId, time)

    override fun getTimeConsultationForUser(consultationId: Long): Int =
        localSource.getTimeConsultationForUser(consultationId)

    override fun saveQuickBloxUserId(userId: Int) =
        localSource.saveQuickBloxUserId(userId)

    override fun getQuickBloxUserId(): Int =
        localSource.getQuickBloxUserId()

    /**
     * The two tutorial flags are stored separately, each with its own save method and getter.
     */
    override fun saveFlagShowTutorial1(flag: Boolean) =
        localSource.saveFlagShowTutorial1(flag)

    override fun showTutorial1(): Boolean = localSource.showTutorial1()

    override fun saveFlagShowTutorial2(flag: Boolean) =
        localSource.saveFlagShowTutorial2(flag)

    override fun setTelemedTest(flag: Boolean) = localSource.setTelemedTest(flag)

    override fun isTelemedTest(): Boolean = localSource.isTelemedTest()

    override fun showTutorial2(): Boolean = localSource.showTutorial2()

}
