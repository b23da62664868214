/*
 * Stores a user's session tokens, "first time" flags, tutorial flags and a few numbers as
 * key–value pairs through the injected SharedPrefsHelper. Each save/get pair shares one key
 * constant from the companion object, so a getter only sees what its matching setter wrote under
 * that exact string. Boolean reads pass their own default. The first-time and tutorial flags
 * default to true, so they report true until some caller saves false, while online, saved-address
 * and telemed-test default to false. Beyond that, no call order is required, and clear hands a
 * full reset to the helper.
 */
package io.devlight.data.local.preference.source

import io.devlight.data.local.preference.SharedPrefsHelper
import io.devlight.data.local.source.UserLocalSource
import kotlinx.coroutines.flow.Flow

/**
 * Local Source Implementation
 */
class UserLocalSourceImpl constructor(private val sharedPrefsHelper: SharedPrefsHelper) :
    UserLocalSource {

    /**
     * Key strings under which every value is stored; changing one of these strings makes later
     * reads miss values already stored under the old string.
     */
    private companion object {
        private const val TOKEN_SP_KEY = "TOKEN_SP_KEY"
        private const val REFRESH_TOKEN_SP_KEY = "REFRESH_TOKEN_SP_KEY"
        private const val FIREBASE_DEVICE_TOKEN_SP_KEY = "FIREBASE_DEVICE_TOKEN_SP_KEY"

        private const val IS_FIRST_APPOINTMENT = "IS_FIRST_APPOINTMENT"
        private const val IS_FIRST_LABORATORY = "IS_FIRST_LABORATORY"
        private const val IS_FIRST_PHARMACY = "IS_FIRST_PHARMACY"
        private const val IS_FIRST_ONLINE_CONSULTATION = "IS_FIRST_ONLINE_CONSULTATION"
        private const val IS_FIRST_OPEN_ONLINE_CONSULTATION = "IS_FIRST_OPEN_ONLINE_CONSULTATION"
        private const val IS_FIRST_OPEN_SLOT_CONSULTATION = "IS_FIRST_OPEN_SLOT_CONSULTATION"
        private const val IS_FIRST_OPEN_DEZH_CONSULTATION = "IS_FIRST_OPEN_DEZH_CONSULTATION"

        private const val IS_FIRST_ORDER_SLOT_CONSULTATION = "IS_FIRST_ORDER_SLOT_CONSULTATION"
        private const val IS_FIRST_ORDER_DEZH_CONSULTATION = "IS_FIRST_ORDER_DEZH_CONSULTATION"

        private const val IS_FIRST_ORDER_SUCCESS_DEZH_CONSULTATION = "IS_FIRST_ORDER_SUCCESS_DEZH_CONSULTATION"
        private const val IS_FIRST_ORDER_SUCCESS_SLOT_CONSULTATION = "IS_FIRST_ORDER_SUCCESS_SLOT_CONSULTATION"

        private const val IS_SAVE_ADDRESS = "IS_SAVE_ADDRESS"
        private const val IS_ONLINE = "IS_ONLINE"
        private const val ONLINE_TIME_KEY = "ONLINE_TIME_KEY"
        private const val EVENT_STATE_KEY = "EVENT_STATE_KEY"
        private const val IS_FIRST_LOGIN = "IS_FIRST_LOGIN"
        private const val FLAG_SHOW_TUTORIAL_1 = "FLAG_SHOW_TUTORIAL_1"
        private const val FLAG_SHOW_TUTORIAL_2 = "FLAG_SHOW_TUTORIAL_2"
        private const val QB_USER_ID = "QB_USER_ID"
        private const val IS_TELEMED_TEST = "IS_TELEMED_TEST"

        /**
         * Only a prefix: the real key is this string plus an underscore and a consultation id, as
         * built in saveTimeConsultationForUser.
         */
        private const val TIME_OF_CONSULTATION_FOR_USER = "TIME_OF_CONSULTATION_FOR_USER"
    }

    /**
     * A null token is passed straight to the helper, so how a null is stored is decided by
     * putString.
     */
    override fun saveToken(token: String?) {
        sharedPrefsHelper.putString(TOKEN_SP_KEY, token)
    }

    override fun saveRefreshToken(token: String?) {
        sharedPrefsHelper.putString(REFRESH_TOKEN_SP_KEY, token)
    }

    override fun saveFirebaseDeviceToken(token: String?) {
        sharedPrefsHelper.putString(FIREBASE_DEVICE_TOKEN_SP_KEY, token)
    }

    override fun saveIsFirstAppointment(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_APPOINTMENT, value)
    }

    override fun saveIsFirstLaboratory(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_LABORATORY, value)
    }

    override fun saveIsFirstPharmacy(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_PHARMACY, value)
    }

    override fun saveIsFirstOnlineConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_ONLINE_CONSULTATION, value)
    }

    override fun saveIsSaveAddress(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_SAVE_ADDRESS, value)
    }

    override fun saveIsOnline(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_ONLINE, value)
    }

    override fun isOnline(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_ONLINE, false)
    }

    override fun getToken(): String? {
        return sharedPrefsHelper.getString(TOKEN_SP_KEY)
    }

    /**
     * Defaults to true, so a user with no stored value counts as opening appointments for the
     * first time; the other isFirst getters below follow the same pattern with their own keys.
     */
    override fun isFirstAppointment(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_APPOINTMENT, true)
    }

    override fun isFirstLaboratory(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_LABORATORY, true)
    }

    /**
     * Defaults to false, unlike the isFirst flags, so nothing counts as saved until
     * saveIsSaveAddress(true) has been stored.
     */
    override fun isSaveAddress(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_SAVE_ADDRESS, false)
    }

    override fun isFirstPharmacy(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_PHARMACY, true)
    }

    override fun isFirstOnlineConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_ONLINE_CONSULTATION, true)
    }

    override fun isFirstOpenOnlineConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_OPEN_ONLINE_CONSULTATION, true)
    }

    override fun saveIsFirstOpenOnlineConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_OPEN_ONLINE_CONSULTATION, value)
    }

    override fun isFirstOpenSlotConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_OPEN_SLOT_CONSULTATION, true)
    }

    override fun saveIsFirstOpenSlotConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_OPEN_SLOT_CONSULTATION, value)
    }

    override fun isFirstOpenDezhConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_OPEN_DEZH_CONSULTATION, true)
    }

    override fun saveIsFirstOpenDezhConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_OPEN_DEZH_CONSULTATION, value)
    }

    override fun isFirstOrderSlotConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_ORDER_SLOT_CONSULTATION, true)
    }

    override fun saveIsFirstOrderSlotConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_ORDER_SLOT_CONSULTATION, value)
    }

    override fun isFirstOrderDezhConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_ORDER_DEZH_CONSULTATION, true)
    }

    override fun saveIsFirstOrderDezhConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_ORDER_DEZH_CONSULTATION, value)
    }

    override fun isFirstOrderSuccessDezhConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_ORDER_SUCCESS_DEZH_CONSULTATION, true)
    }

    override fun saveIsFirstOrderSuccessDezhConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_ORDER_SUCCESS_DEZH_CONSULTATION, value)
    }

    override fun isFirstOrderSuccessSlotConsultation(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_ORDER_SUCCESS_SLOT_CONSULTATION, true)
    }

    override fun saveIsFirstOrderSuccessSlotConsultation(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_ORDER_SUCCESS_SLOT_CONSULTATION, value)
    }

    override fun getRefreshToken(): String? {
        return sharedPrefsHelper.getString(REFRESH_TOKEN_SP_KEY)
    }

    override fun getFirebaseDeviceToken(): String? {
        return sharedPrefsHelper.getString(FIREBASE_DEVICE_TOKEN_SP_KEY)
    }

    /**
     * Stores the Long exactly as given; no unit conversion happens here.
     */
    override fun setOnlineTime(time: Long) {
        sharedPrefsHelper.putLong(ONLINE_TIME_KEY, time)
    }

    /**
     * No default is passed, so the value returned before any setOnlineTime call is whatever the
     * helper's getLong returns for a missing key.
     */
    override fun getOnlineTime(): Long {
        return sharedPrefsHelper.getLong(ONLINE_TIME_KEY)
    }

    override fun setEventState(state: Int) {
        sharedPrefsHelper.putInt(EVENT_STATE_KEY, state)
    }
    /**
     * As with getOnlineTime, the value for a key never written comes from the helper's getInt.
     */
    override fun getEventState(): Int {
        return sharedPrefsHelper.getInt(EVENT_STATE_KEY)
    }

    /**
     * The true default matches the other first-time flags, and observeFirstLogin reuses this
     * method, so both report the same value for an unset key.
     */
    override fun isFirstLogin(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_FIRST_LOGIN, true)
    }

    override fun setFirstLogin(value: Boolean) {
        sharedPrefsHelper.putBoolean(IS_FIRST_LOGIN, value)
    }

    /**
     * Gives the helper the IS_FIRST_LOGIN key together with a reference to isFirstLogin, so values
     * read through the flow use the same true default as a direct call.
     */
    override fun observeFirstLogin(): Flow<Boolean> = sharedPrefsHelper.observeChange(IS_FIRST_LOGIN, ::isFirstLogin)

    /**
     * Delegates the whole reset to the helper instead of removing the companion keys one by one,
     * so what gets cleared is decided there.
     */
    override fun clear() {
        sharedPrefsHelper.clear()
    }

    override fun saveQuickBloxUserId(userId: Int) {
        sharedPrefsHelper.putInt(QB_USER_ID, userId)
    }

    /**
     * Writes 0 instead of removing the key, so getQuickBloxUserId returns 0 after this call.
     */
    override fun clearQuickBloxUserId() {
        sharedPrefsHelper.putInt(QB_USER_ID, 0)
    }

    /**
     * The return type is inferred from getInt, and an id never saved reads the helper's
     * missing-key value.
     */
    override fun getQuickBloxUserId() = sharedPrefsHelper.getInt(QB_USER_ID)

    /**
     * Builds one key per consultation, so times for different consultations never overwrite each
     * other. For consultationId 42 the key is TIME_OF_CONSULTATION_FOR_USER_42.
     */
    override fun saveTimeConsultationForUser(consultationId: Long, time: Int) {
        sharedPrefsHelper.putInt("${TIME_OF_CONSULTATION_FOR_USER}_$consultationId", time)
    }

    /**
     * Must build the key exactly as saveTimeConsultationForUser does, or the stored time is not
     * found; an id that was never saved reads the helper's missing-key value.
     */
    override fun getTimeConsultationForUser(consultationId: Long): Int {
        return sharedPrefsHelper.getInt("${TIME_OF_CONSULTATION_FOR_USER}_$consultationId")
    }

    override fun saveFlagShowTutorial1(flag: Boolean) {
        sharedPrefsHelper.putBoolean(FLAG_SHOW_TUTORIAL_1, flag)
    }

    /**
     * Defaults to true, so this reports that the tutorial should show until
     * saveFlagShowTutorial1(false) is stored; showTutorial2 works the same way with its own key.
     */
    override fun showTutorial1(): Boolean {
        return sharedPrefsHelper.getBoolean(FLAG_SHOW_TUTORIAL_1, true)
    }

    override fun saveFlagShowTutorial2(flag: Boolean) {
        sharedPrefsHelper.putBoolean(FLAG_SHOW_TUTORIAL_2, flag)
    }

    override fun showTutorial2(): Boolean {
        return sharedPrefsHelper.getBoolean(FLAG_SHOW_TUTORIAL_2, true)
    }

    override fun setTelemedTest(flag: Boolean) {
        sharedPrefsHelper.putBoolean(IS_TELEMED_TEST, flag)
    }

    /**
     * Defaults to false, so the test mode is off unless setTelemedTest(true) has been stored.
     */
    override fun isTelemedTest(): Boolean {
        return sharedPrefsHelper.getBoolean(IS_TELEMED_TEST, false)
    }
}
