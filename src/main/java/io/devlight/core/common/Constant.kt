/*
 * Collects app-wide constants into nested singleton objects: string tags under Di.Tag, work ids, a
 * file provider authority, one shared date formatter, and numeric and boolean limits under Other.
 * Nothing here runs beyond initialization. The const values are compile-time constants copied into
 * each call site, so changing one means recompiling every module that reads it.
 */
package io.devlight.core.common

import java.text.SimpleDateFormat
import java.util.Locale

object Constant {
    object Di {
        /**
         * Most tag values repeat their constant name, but a few differ, so any code matching on
         * the string must use the value and not the name.
         */
        object Tag {
            const val DATE_FORMAT = "DATE_FORMAT"
            const val DATE_FORMAT_HH_MM = "DATE_FORMAT_HH_MM"
            const val DATE_FORMAT_DD_MMM = "DATE_FORMAT_DD_MMM"
            const val DATE_FORMAT_EE_DD_MMM = "DATE_FORMAT_EE_DD_MMM"
            const val DATE_FORMAT_D_MMMM = "DATE_FORMAT_D_MMMM"
            const val DATE_FORMAT_DD_MMMM_HH_MM = "DATE_FORMAT_DD_MMMM_HH_MM"
            const val DATE_DEFAULT_FORMAT_DD_MMMM_HH_MM = "DATE_DEFAULT_FORMAT_DD_MMMM_HH_MM"
            const val DATE_FORMAT_DD_MMMM = "DATE_FORMAT_DD_MMMM"
            const val DATE_FORMAT_DD_MMM_YYYY = "DATE_FORMAT_DD_MMM_YYYY"
            const val DATE_FORMAT_WITH_TIME = "DATE_FORMAT_WITH_TIME"
            const val DATE_FORMAT_DD_MMM_LIVE_DATA = "DATE_FORMAT_DD_MMM_LIVE_DATA"
            const val DATE_FORMAT_DD_MMM_YYYY_LIVE_DATA = "DATE_FORMAT_DD_MMM_YYYY_LIVE_DATA"
            const val DATE_FORMAT_DD_DOT_MM_DOT_YYYY_HH_MM = "DATE_FORMAT_DD_DOT_MM_DOT_YYYY_HH_MM"
            const val DATE_FORMAT_LLLL_YYYY = "DATE_FORMAT_LLLL_YYYY"
            const val APPLICATION_ID = "APPLICATION_ID"
            const val BASE_URL = "BASE_URL"
            const val TOKEN = "TOKEN"
            const val REFRESH_TOKEN = "REFRESH_TOKEN"
            const val LANGUAGE = "LANGUAGE"
            const val PRIVACY_POLICY = "PRIVACY_POLICE_URL"
            const val PRIVACY_POLICY_UA = "PRIVACY_POLICE_URL_UA"
            const val SERVICE_RULES_URL = "RULE_URL"
            const val SERVICE_RULES_URL_UA = "RULE_URL_UA"
            const val ABOUT_US_URL = "ABOUT_US_URL"
            const val ABOUT_US_URL_UA = "ABOUT_US_URL_UA"
            const val AUDIO_CONSULTATIONS_URL = "AUDIO_CONSULTATIONS_URL"
            const val TELEMED_URL = "TELEMED_URL"
            const val MEDICAMENTS_URL = "MEDICAMENTS_URL"
            const val LOYALTY_RULES_URL = "LOYALTY_RULES_URL"
            const val IS_APP_ON_BACKGROUND_DELEGATE = "IS_APP_ON_BACKGROUND_DELEGATE"
            const val IS_APP_ON_BACKGROUND = "IS_APP_ON_BACKGROUND"
            const val IS_APP_RUNNING_DELEGATE = "IS_APP_RUNNING"
            const val IS_MAIN_ACTIVITY_RUNNING_DELEGATE = "IS_MAIN_ACTIVITY_RUNNING_DELEGATE"
            const val RETROFIT_DATE_SECOND_CONVERTER = "RETROFIT_DATE_SECOND_CONVERTER"
            const val CHANGE_PASSWORD_VALIDATOR = "CHANGE_PASSWORD_VALIDATOR"
            const val CHANGE_PASSWORD_WITH_REPEAT_VALIDATOR = "CHANGE_PASSWORD_WITH_REPEAT_VALIDATOR"
        }
    }

    object WorkerManager {
        /**
         * The four ids are distinct strings; keep any new id distinct from these.
         */
        object Id {
            const val DICTIONARY = "DICTIONARY"
            const val USER_PUSH_NOTIFICATION_SETTING = "USER_PUSH_NOTIFICATION_SETTING"
            const val LOGOUT = "LOGOUT"
            const val FCM_NOTIFICATION_SESSION_CLEANUP = "FCM_NOTIFICATION_SESSION_CLEANUP"
        }
    }

    object FileProvider {
        const val AUTHORITY = "io.devlight.fileprovider.patient"
    }

    object Format {
        object DateTime {
            /**
             * SimpleDateFormat keeps mutable state and is not thread-safe, so this single shared
             * instance needs outside synchronization when used from several threads; Locale.US
             * keeps its output independent of the device locale.
             */
            val DD_MM_YYYY_DOT: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)
        }
    }

    object Other {
        const val CONFIG_VERSION = "version"

        const val MAX_DOCTOR_SEARCH_DAY_OFFSET = 9
        const val MAX_SAVE_RECENT_DOCTOR_SEARCH_COUNT = 10
        const val MAX_DELIVERY_COURIER_DAY_OFFSET = 9

        /**
         * The average age of 18 sits inside the 0 to 100 range set by the two bounds above it.
         */
        const val MIN_USER_AGE = 0
        const val MAX_USER_AGE = 100
        const val AVERAGE_USER_AGE = 18

        const val CHAT_PORT = 5223
        /**
         * SOCKET_TIMEOUT carries no unit here, so whether 300 means seconds or milliseconds
         * depends on the code that reads it.
         */
        const val SOCKET_TIMEOUT = 300
        const val KEEP_ALIVE = true
        const val USE_TLS = true
        const val AUTO_JOIN = false
        const val AUTO_MARK_DELIVERED = true
        const val RECONNECTION_ALLOWED = true
        const val ALLOW_LISTEN_NETWORK = true

        const val USER_DEFAULT_PASSWORD = "quickblox"

        const val MIN_FEEDBACK_BONUS_MESSAGE_LENGTH = 160

        /**
         * With a start of 8 and an end of 18, the window spans ten hours.
         */
        const val CLINIC_NO_INTEGRATION_TIME_SLOT_START_HOUR = 8
        const val CLINIC_NO_INTEGRATION_TIME_SLOT_END_HOUR = 18
    }
}
