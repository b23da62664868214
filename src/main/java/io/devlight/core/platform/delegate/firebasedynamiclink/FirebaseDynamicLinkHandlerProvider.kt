/*
 * Turns the deep link string held by the repository into typed values read from its query
 * parameters. firebaseDeepLink fetches the raw string, firebaseDeepLinkUri parses it, and
 * firebaseDeepLinkInfo wraps the parsed Uri in an object whose properties each decode one
 * parameter. Nothing is cached, so every read of these three properties goes back to the
 * repository. handleFirebaseDeepLink hands the repository a callback that rebuilds the info and
 * runs the caller's predicate on it.
 */
package io.devlight.core.platform.delegate.firebasedynamiclink

import android.net.Uri
import io.devlight.data.repository.FirebaseDynamicLinkRepository
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkOnlineConsultationType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkQueryParameter.*
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import java.util.Date

class FirebaseDynamicLinkHandlerProvider(
    private val firebaseDynamicLinkRepository: FirebaseDynamicLinkRepository
) : FirebaseDynamicLinkHandlerDelegate {

    /**
     * Each access calls the repository again and returns whatever it reports at that moment.
     */
    override val firebaseDeepLink: String?
        get() = firebaseDynamicLinkRepository.getDeepLink(false)

    /**
     * runCatching turns any exception from parsing into null, so callers see null both when no
     * link exists and when parsing throws.
     */
    override val firebaseDeepLinkUri: Uri?
        get() = firebaseDeepLink?.let { runCatching { Uri.parse(it) }.getOrNull() }

    /**
     * A new anonymous object is built on every access, and the result is null when there is no
     * parseable link.
     */
    override val firebaseDeepLinkInfo: FirebaseDeepLinkInfo?
        get() = firebaseDeepLinkUri?.let {
            object : FirebaseDeepLinkInfo() {
                /**
                 * This reads firebaseDeepLinkUri again instead of using the let argument, so it
                 * fetches and parses once more while the object is built. The getters below then
                 * keep using this stored Uri.
                 */
                private val uri: Uri? = firebaseDeepLinkUri

                /**
                 * This value is computed once at construction, while the getters below re-read the
                 * query parameter on every access.
                 */
                override val labBrandId = uri?.getQueryParameter(LABORATORY_BRAND_ID.key)?.toLongOrNull()

                // The date parameter is given in seconds
                override val date
                    get() = uri
                        ?.getQueryParameter(DATE.key)
                        ?.toLongOrNull()
                        ?.let { Date(it * 1000L) }

                /**
                 * The raw parameter string is passed as is to the type's get lookup; a missing
                 * parameter gives null without calling it.
                 */
                override val deepLinkType
                    get() = uri
                        ?.getQueryParameter(TYPE.key)
                        ?.let(FirebaseDeepLinkType::get)

                override val sortType
                    get() = uri
                        ?.getQueryParameter(SORT_TYPE.key)
                        ?.let(FirebaseDeepLinkSortType::get)

                override val sortOrder
                    get() = uri
                        ?.getQueryParameter(SORT_ORDER.key)
                        ?.let(FirebaseDeepLinkSortOrder::get)

                override val onlineConsultationType
                    get() = uri
                        ?.getQueryParameter(ONLINE_CONSULTATION_TYPE.key)
                        ?.let(FirebaseDeepLinkOnlineConsultationType::get)

                override val name
                    get() = uri?.getQueryParameter(NAME.key)

                override val utmSource get() = uri?.getQueryParameter(UTM_SOURCE.key)

                override val utmMedium get() = uri?.getQueryParameter(UTM_MEDIUM.key)

                override val utmCampaign get() = uri?.getQueryParameter(UTM_CAMPAIGN.key)

                /**
                 * The numeric ids use toLongOrNull, so text, decimals or values beyond Long range
                 * become null instead of throwing.
                 */
                override val doctorId
                    get() = uri
                        ?.getQueryParameter(DOCTOR_ID.key)
                        ?.toLongOrNull()

                override val telemedDoctorId
                    get() = uri
                        ?.getQueryParameter(TD_ID.key)
                        ?.toLongOrNull()

                override val cityId
                    get() = uri
                        ?.getQueryParameter(CITY_ID.key)
                        ?.toLongOrNull()

                override val feedbackId
                    get() = uri
                        ?.getQueryParameter(FEEDBACK_ID.key)
                        ?.toLongOrNull()

                /**
                 * Characters other than digits, commas and dots are stripped, then both commas and
                 * dots split the list. For example, "12, 34.5x" becomes "12,34.5", then
                 * ["12","34","5"], then [12, 34, 5]. Empty pieces fail toLongOrNull and are
                 * dropped, so an empty parameter yields an empty list and a missing one yields
                 * null.
                 */
                override val clinicIds
                    get() = uri
                        ?.getQueryParameter(CLINIC_IDS.key)
                        ?.replace(NON_DIGIT_AND_COMMA_AND_DOT_REGEX, "")
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX)
                        ?.mapNotNull { it.toLongOrNull() }

                /**
                 * Null when the parameter is absent, and an empty string when the list is empty.
                 */
                override val clinicIdsString get() = clinicIds?.joinToString(",")

                override val labBrandIds
                    get() = uri
                        ?.getQueryParameter(LABORATORY_BRAND_IDS.key)
                        ?.replace(NON_DIGIT_AND_COMMA_AND_DOT_REGEX, "")
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX)
                        ?.mapNotNull { it.toLongOrNull() }

                /**
                 * Unlike the id lists, the text is not stripped, only split and trimmed. For
                 * example, "a, b,,c" gives ["a","b","c"].
                 */
                override val specialties
                    get() = uri
                        ?.getQueryParameter(ONLINE_CONSULTATION_SPECIALTIES.key)
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX)
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }

                override val specialtyIds
                    get() = uri
                        ?.getQueryParameter(SPECIALTY_IDS.key)
                        ?.replace(NON_DIGIT_AND_COMMA_AND_DOT_REGEX, "")
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX)
                        ?.mapNotNull { it.toLongOrNull() }

                override val specialtyIdsString get() = specialtyIds?.joinToString(",")

                override val specialtiesString get() = specialties?.joinToString(",")

                /**
                 * String.toBoolean is true only for "true" in any letter case; any other value is
                 * false, and a missing parameter is null.
                 */
                override val isChildDoctor
                    get() = uri
                        ?.getQueryParameter(IS_CHILD_DOCTOR.key)
                        ?.toBoolean()

                override val isHomeVisitingDoctor
                    get() = uri
                        ?.getQueryParameter(IS_HOME_VISITING_DOCTOR.key)
                        ?.toBoolean()

                override val isInMapMode
                    get() = uri
                        ?.getQueryParameter(IS_IN_MAP_MODE.key)
                        ?.toBoolean()

                override val categoryIds
                    get() = uri
                        ?.getQueryParameter(CATEGORY_IDS.key)
                        ?.replace(NON_DIGIT_AND_COMMA_AND_DOT_REGEX, "")
                        ?.split(COMMA_AND_DOT_SPLITTER_REGEX)
                        ?.mapNotNull { it.toLongOrNull() }

                override val isAvailable
                    get() = uri
                        ?.getQueryParameter(IS_AVAILABLE.key)
                        ?.toBoolean()

                override val isTelemedOnline
                    get() = uri
                        ?.getQueryParameter(IS_ONLINE.key)
                        ?.toBoolean()

                /**
                 * A price such as "10.5" becomes null here, because toLongOrNull accepts only
                 * whole numbers.
                 */
                override val priceFrom
                    get() = uri
                        ?.getQueryParameter(PRICE_FROM.key)
                        ?.toLongOrNull()

                override val priceTo
                    get() = uri
                        ?.getQueryParameter(PRICE_TO.key)
                        ?.toLongOrNull()

                override val drugId
                    get() = uri
                        ?.getQueryParameter(DRUG_ID.key)
                        ?.toLongOrNull()

                override val cartId
                    get() = uri
                        ?.getQueryParameter(CART_ID.key)
                        ?.toLongOrNull()
            }
        }

    /**
     * The predicate runs inside the repository's callback, against info rebuilt at that moment,
     * and its Boolean is returned to the repository.
     */
    override suspend fun handleFirebaseDeepLink(consumePredicate: suspend (FirebaseDeepLinkInfo?) -> Boolean) {
        firebaseDynamicLinkRepository.getDeepLink { consumePredicate(firebaseDeepLinkInfo) }
    }

    companion object {
        /**
         * Keeps only the characters that can belong to a list of ids or their separators.
         */
        private val NON_DIGIT_AND_COMMA_AND_DOT_REGEX = "[^\\d,.]".toRegex()
        /**
         * Treats a dot the same as a comma, so "1.2" is read as the two ids 1 and 2.
         */
        private val COMMA_AND_DOT_SPLITTER_REGEX = "[,.]".toRegex()
    }
}
