/*
 * Declares local storage for the user's session: access and refresh tokens, online status and
 * online time, a device token, a QuickBlox user id, per-consultation times, and many flags named
 * for first opens, orders, logins and tutorials. Most values come as a getter and saver pair over
 * the same stored value. The first-login flag can also be watched as a Flow. Every getter except
 * the three tokens returns a non-null type, so implementations must return some value for keys
 * that were never saved.
 */
package io.devlight.data.local.source

import kotlinx.coroutines.flow.Flow

interface UserLocalSource {

    fun getToken(): String?

    fun getRefreshToken(): String?

    fun saveToken(token: String?)

    fun saveRefreshToken(refreshToken: String?)

    fun isOnline(): Boolean

    fun saveIsOnline(isOnline: Boolean)

    fun getFirebaseDeviceToken(): String?

    fun saveFirebaseDeviceToken(firebaseDeviceToken: String?)

    /**
     * The state is a bare Int; the codes it can hold are set only by whoever calls setEventState.
     */
    fun getEventState(): Int

    fun setEventState(state: Int)

    fun isFirstOpenDezhConsultation(): Boolean

    fun saveIsFirstOpenDezhConsultation(isFirstOpenDezhConsultation: Boolean)

    fun isFirstOpenOnlineConsultation(): Boolean

    fun saveIsFirstOpenOnlineConsultation(isFirstOpenOnlineConsultation: Boolean)

    fun isFirstOpenSlotConsultation(): Boolean

    fun saveIsFirstOpenSlotConsultation(isFirstOpenSlotConsultation: Boolean)

    fun isFirstOrderDezhConsultation(): Boolean

    fun saveIsFirstOrderDezhConsultation(isFirstOrderDezhConsultation: Boolean)

    fun isFirstOrderSlotConsultation(): Boolean

    fun saveIsFirstOrderSlotConsultation(isFirstOrderSlotConsultation: Boolean)

    fun isFirstOrderSuccessDezhConsultation(): Boolean

    fun saveIsFirstOrderSuccessDezhConsultation(isFirstOrderSuccessDezhConsultation: Boolean)

    fun isFirstOrderSuccessSlotConsultation(): Boolean

    fun saveIsFirstOrderSuccessSlotConsultation(isFirstOrderSuccessSlotConsultation: Boolean)

    fun isFirstOnlineConsultation(): Boolean

    fun saveIsFirstOnlineConsultation(isFirstOnlineConsultation: Boolean)

    fun isFirstAppointment(): Boolean

    fun saveIsFirstAppointment(isFirstAppointment: Boolean)

    fun isFirstPharmacy(): Boolean

    fun saveIsFirstPharmacy(isFirstPharmacy: Boolean)

    fun isFirstLaboratory(): Boolean

    fun saveIsFirstLaboratory(isFirstLaboratory: Boolean)

    /**
     * Flow form of the flag that isFirstLogin reads once and setFirstLogin writes, for callers
     * that need to react to later changes.
     */
    fun observeFirstLogin(): Flow<Boolean>

    fun isFirstLogin(): Boolean

    fun setFirstLogin(value: Boolean)

    fun saveIsSaveAddress(isSaveAddress: Boolean)

    fun isSaveAddress(): Boolean

    /**
     * Non-null Int, so an implementation must return some value when no user id has been saved or
     * after clearQuickBloxUserId.
     */
    fun getQuickBloxUserId(): Int

    fun saveQuickBloxUserId(quickBloxUserId: Int)

    fun clearQuickBloxUserId()

    fun clear()

    /**
     * Each time is stored under its consultationId, so getTimeConsultationForUser has to be called
     * with the same id that was used to save it.
     */
    fun saveTimeConsultationForUser(consultationId: Long, time: Int)

    fun getTimeConsultationForUser(consultationId: Long): Int

    fun saveFlagShowTutorial1(flagShowTutorial1: Boolean)

    fun showTutorial1(): Boolean

    fun saveFlagShowTutorial2(flagShowTutorial2: Boolean)

    fun showTutorial2(): Boolean

    fun getOnlineTime(): Long

    fun setOnlineTime(time: Long)

    fun isTelemedTest(): Boolean

    fun setTelemedTest(flag: Boolean)
}
