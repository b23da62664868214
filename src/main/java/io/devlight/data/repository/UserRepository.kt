/*
 * Declares the contract for the signed-in user: tokens, authorization checks, profile and account
 * changes, logout, push settings and many persisted flags and small values. The user is exposed
 * both through suspend reads and through Flows for observers. Changes to password, phone and email
 * are split into separate calls, most returning an Int paired with an optional String. The flag,
 * tutorial, time and state accessors are plain non-suspending get and set pairs.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.dictionary.CityRepoModel
import io.devlight.data.repository.model.dictionary.RegionRepoModel
import io.devlight.data.repository.model.user.PushSettingRepoModel
import io.devlight.data.repository.model.user.UserRepoModel
import kotlinx.coroutines.flow.Flow

interface UserRepository {

    /**
     * Non-suspending, unlike getQBUserId further down, so these can be called outside a coroutine.
     */
    fun getQuickBloxUserId(): Int
    fun getToken(): String

    /**
     * True when both tokens are stored and the signed-in user is cached.
     */
    suspend fun isAuthorized(): Boolean

    /**
     * The emitted user can be null, so collectors must handle that case.
     */
    fun observeUserChange(): Flow<UserRepoModel?>
    fun observeIsUserAvailable(): Flow<Boolean>

    /**
     * Nullable, so callers must check for a missing user; isLoggedIn is a separate check.
     */
    suspend fun getUser(): UserRepoModel?
    suspend fun isLoggedIn(): Boolean
    suspend fun refreshUser()
    /**
     * Three separate logout calls, each returning Unit.
     */
    suspend fun logout()
    suspend fun logoutOffline()
    suspend fun logoutQBUser()
    suspend fun signUpFillProfile(user: UserRepoModel)
    /**
     * Each step returns a Pair of an Int and a nullable String, so callers must handle a null
     * String.
     */
    suspend fun changePassword(phone: String): Pair<Int, String?>
    suspend fun changePasswordResendSmsCode(phone: String): Pair<Int, String?>
    suspend fun changePasswordConfirmSmsCode(phone: String, code: String): Pair<Int, String?>
    suspend fun changePasswordConfirmPassword(password: String): Pair<Int, String?>
    suspend fun changePhone(phone: String): Pair<Int, String?>
    suspend fun changePhoneResendSmsCode(phone: String): Pair<Int, String?>
    suspend fun changePhoneConfirmSmsCode(phone: String, code: String): Pair<Int, String?>
    suspend fun changeEmail(email: String): Pair<Int, String?>
    /**
     * Returns a bare Int, unlike the other change calls, which pair it with a nullable String.
     */
    suspend fun changeEmailConfirmSmsCode(email: String, code: String): Int
    suspend fun changePersonalData(user: UserRepoModel)
    /**
     * Takes both the city and its region together.
     */
    suspend fun changeCity(city: CityRepoModel, region: RegionRepoModel)
    suspend fun updatePushSetting(pushSetting: PushSettingRepoModel)
    suspend fun getCityId(): Long
    suspend fun hasTokenAndRefreshToken(): Boolean
    /**
     * Nullable, so callers must handle an absent token.
     */
    suspend fun getFcmToken(): String?
    suspend fun setFcmToken(token: String)
    suspend fun updateFcmTokenIfNeeded()
    suspend fun getQBUserId(): Int

    /**
     * These accessors are non-suspending, so they can be called without a coroutine.
     */
    fun saveIsOnline(value: Boolean)
    fun isOnline(): Boolean

    fun saveIsFirstOpenDezhConsultation(value: Boolean)
    fun isFirstOpenDezhConsultation(): Boolean

    fun saveIsFirstOrderDezhConsultation(value: Boolean)
    fun isFirstOrderDezhConsultation(): Boolean

    fun saveIsFirstOrderSuccessDezhConsultation(value: Boolean)
    fun isFirstOrderSuccessDezhConsultation(): Boolean

    fun saveIsFirstOpenOnlineConsultation(value: Boolean)
    fun isFirstOpenOnlineConsultation(): Boolean

    fun saveIsFirstOnlineConsultation(value: Boolean)
    fun isFirstOnlineConsultation(): Boolean

    fun saveIsFirstAppointment(value: Boolean)
    fun isFirstAppointment(): Boolean

    fun saveIsFirstPharmacy(value: Boolean)
    fun isFirstPharmacy(): Boolean

    fun saveIsFirstOpenSlotConsultation(value: Boolean)
    fun isFirstOpenSlotConsultation(): Boolean

    fun saveIsFirstOrderSlotConsultation(value: Boolean)
    fun isFirstOrderSlotConsultation(): Boolean

    fun saveIsFirstOrderSuccessSlotConsultation(value: Boolean)
    fun isFirstOrderSuccessSlotConsultation(): Boolean

    fun saveIsFirstLaboratory(value: Boolean)
    fun isFirstLaboratory(): Boolean

    fun saveIsSaveAddress(value: Boolean)
    fun isSaveAddress(): Boolean

    /**
     * The setters are named saveFlagShowTutorial1 and saveFlagShowTutorial2, while their readers
     * are showTutorial1 and showTutorial2.
     */
    fun saveFlagShowTutorial1(flag: Boolean)

    fun saveFlagShowTutorial2(flag: Boolean)

    fun showTutorial1(): Boolean
    fun showTutorial2(): Boolean

    fun saveQuickBloxUserId(userId: Int)

    /**
     * Keyed by a Long consultation id, with the time stored as an Int.
     */
    fun getTimeConsultationForUser(consultationId: Long): Int
    fun saveTimeConsultationForUser(consultationId: Long, time: Int)

    fun isTelemedTest(): Boolean
    fun setTelemedTest(flag: Boolean)

    fun getOnlineTime(): Long
    /**
     * Online time is a Long, while the event state below is an Int.
     */
    fun setOnlineTime(time: Long)
    fun getEventState(): Int
    fun setEventState(state: Int)
}
