/*
 * Lists the query parameter names a deep link can carry, grouped by the screen they configure,
 * each constant's key being the exact name. The companion is a StringKeyEnumNullableFinder over
 * this enum's class. Several keys, such as speciality_ids, lab_brand_ids and category_ids, are the
 * same strings NotificationManager reads from message data.
 */
package io.devlight.firebase.dynamiclinks

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class FirebaseDeepLinkQueryParameter(
    override val key: String
) : Keyable<String> {

    // Analytics
    TYPE("type"),
    UTM_SOURCE("utm_source"),
    UTM_MEDIUM("utm_medium"),
    UTM_CAMPAIGN("utm_campaign"),

    // All types
    NAME("name"),
    DATE("date"),

    // Doctor
    DOCTOR_ID("doctor_id"),
    TD_ID("id"), // Telemedicine

    // Feedback
    FEEDBACK_ID("feedback_id"),

    // Doctor Filter
    CLINIC_IDS("clinic_ids"),
    CITY_ID("city_id"),
    /**
     * The key is speciality_ids, spelled differently from the constant name, and matching goes by
     * the key string.
     */
    SPECIALTY_IDS("speciality_ids"),
    IS_CHILD_DOCTOR("child_doctor"),
    IS_HOME_VISITING_DOCTOR("home_visiting"),
    IS_IN_MAP_MODE("is_map_mode"),

    // Doctor Sorting
    SORT_TYPE("sort_type"),
    SORT_ORDER("sort_order"),

    // Laboratory
    LABORATORY_BRAND_ID("lab_brand_id"),
    LABORATORY_BRAND_IDS("lab_brand_ids"),

    // Online Consultation
    ONLINE_CONSULTATION_TYPE("consultation_type"),
    ONLINE_CONSULTATION_SPECIALTIES("specialties"),

    // Pharmacy
    // Filtering
    CATEGORY_IDS("category_ids"),
    IS_AVAILABLE("is_available"),
    IS_ONLINE("is_online"),
    PRICE_FROM("price_from"),
    PRICE_TO("price_to"),
    DRUG_ID("drug_id"),
    CART_ID("cart_id");

    companion object : StringKeyEnumNullableFinder<FirebaseDeepLinkQueryParameter>(
        FirebaseDeepLinkQueryParameter::class.java
    )

}
