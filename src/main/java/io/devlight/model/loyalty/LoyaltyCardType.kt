/*
 * Lists loyalty card types, each tied to a string key through Keyable. Keys can differ from
 * constant names; for example, DOCTOR_CATALOG has the key doctor.
 */
package io.devlight.model.loyalty

import io.devlight.core.common.enumfinder.StringKeyEnumFinder
import io.devlight.core.common.key.Keyable

enum class LoyaltyCardType(override val key: String) : Keyable<String> {
    WEB_VIEW("web_view"),
    PARSE_LINK("parse_link"),
    DOCTOR_CATALOG("doctor"),
    PHARMACY_MEDICAMENTS("pharmacy"),
    TELEMEDICINE("telemed"),
    OTHER("other");

    companion object : StringKeyEnumFinder<LoyaltyCardType>(LoyaltyCardType::class.java, OTHER, true)
}
