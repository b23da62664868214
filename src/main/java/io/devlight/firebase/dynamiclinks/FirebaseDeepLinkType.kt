/*
 * Maps a deep link's type value to the screen constant it selects, each constant keyed by its
 * exact string, with a StringKeyEnumNullableFinder companion over this class.
 */
package io.devlight.firebase.dynamiclinks

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class FirebaseDeepLinkType(override val key: String) : Keyable<String> {

    MAIN_SCREEN("main_screen"),
    DOCTOR_APPOINTMENTS("appointments"),
    DOCTOR_PAGE("doctor_page"),
    DOCTOR_FEEDBACK_PREVIEW("feedback_preview"),
    DOCTOR_SEARCH_FILTER("search_filter"),
    /**
     * These four constants use the short keys td, to, tl and tlf; several others, such as
     * DOCTOR_APPOINTMENTS with appointments, also differ from their names, so matching must use
     * the key strings.
     */
    DOCTOR_TELEMED("td"),
    ORDER_TELEMED("to"),
    LIST_TELEMED("tl"),
    LIST_TELEMED_FILTERED("tlf"),
    LABORATORY_PAGE("lab_brand_page"),
    LABORATORY_SEARCH_FILTER("lab_search_filter"),
    LABORATORY_APPOINTMENTS("lab_appointments"),
    ONLINE_CONSULTATION("online_consultation"),
    PHARMACY_MEDICAMENT_CATALOG("pharmacy_medicament_catalog"),
    PHARMACY_MEDICAMENT_APPOINTMENTS("pharmacy_appointments"),
    PHARMACY_MEDICAMENT_CART("medicament_cart"),
    PHARMACY_MEDICAMENT_DETAILS("medicament_details");

    companion object : StringKeyEnumNullableFinder<FirebaseDeepLinkType>(
        FirebaseDeepLinkType::class.java
    )

}
