/*
 * Lists the push notification types, each with the string key that identifies it, and serves key
 * lookup through a companion built on StringKeyEnumFinder with this enum's class and MAIN_SCREEN.
 * The key constructor parameter also fulfils the Keyable contract. Each typed model in the
 * typemodel package passes one of these constants to the base model as its fixed type. Keys should
 * stay distinct for lookup to be unambiguous.
 */
package io.devlight.model.fcm

import io.devlight.core.common.enumfinder.StringKeyEnumFinder
import io.devlight.core.common.key.Keyable

enum class FcmNotificationType(override val key: String) : Keyable<String> {
    MAIN_SCREEN("main_screen"),
    DOCTOR_APPOINTMENTS("appointments"),
    DOCTOR_PAGE("doctor_page"),
    DOCTOR_CATALOG_CLINIC_ON_MAP("clinic_on_map"),
    DOCTOR_FEEDBACK_PREVIEW("feedback_preview"),
    DOCTOR_FEEDBACK_CREATE("feedback_create"),
    DOCTOR_FEEDBACK_EDIT("feedback_edit"),
    DOCTOR_SEARCH_FILTER("search_filter"),
    LABORATORY_PAGE("lab_brand_page"),
    LABORATORY_APPOINTMENTS("lab_appointments"),
    LABORATORY_FEEDBACK_CREATE("lab_feedback_create"),
    LABORATORY_FEEDBACK_EDIT("lab_feedback_edit"),
    LABORATORY_SEARCH_FILTER("lab_search_filter"),
    ONLINE_CONSULTATION("online_consultation"),
    PHARMACY_MEDICAMENT_CATALOG("pharmacy_medicament_catalog"),
    PHARMACY_MEDICAMENT_APPOINTMENTS("pharmacy_appointments"),
    PHARMACY_MEDICAMENT_CART("medicament_cart"),
    PHARMACY_MEDICAMENT_DETAILS("medicament_details"),
    /**
     * The telemedicine keys use colon-separated segments; TELEMED_ORDER_DECLINE is order:declined,
     * while TELEMED_ORDER_CANCEL is order:consultation:declined.
     */
    TELEMED_ORDER_NEW("order:new"),
    TELEMED_ORDER_ACCEPTED("order:accepted"),
    TELEMED_ORDER_DECLINE("order:declined"),
    TELEMED_ORDER_FINISHED("order:consultation:finished"),
    TELEMED_ORDER_CANCEL("order:consultation:declined"),
    TELEMED_ORDER_FINISHED_REQUEST("order:consultation:finishrequested"),
    TELEMED_SLOT_CHANGED("slot:changed"),
    TELEMED_SLOT_NEW("slot:new"),
    TELEMED_SLOT_ONLINE("slot:online"),
    TELEMED_DOCTOR_ONLINE("doctor:online")
    /**
     * The semicolon ends the constant list so the companion object can follow.
     */
    ;

    // Falls back to MAIN_SCREEN for unknown keys
    companion object : StringKeyEnumFinder<FcmNotificationType>(FcmNotificationType::class.java, MAIN_SCREEN)
}
