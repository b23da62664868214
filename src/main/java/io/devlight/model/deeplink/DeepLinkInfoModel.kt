/*
 * Immutable set of values taken from a deep link. Every field except webUrl and type defaults to
 * null, so a missing link parameter can be told apart from one that was set.
 */
package io.devlight.model.deeplink

import java.util.Date

data class DeepLinkInfoModel(
    val webUrl: String = "https://medical-portal.example",
    val type: DeepLinkType = DeepLinkType.MAIN_SCREEN,
    val cityId: Long? = null,
    val cartId: Long? = null,
    val clinicId: Long? = null,
    val doctorId: Long? = null,
    val labBrandId: Long? = null,
    val specialtyId: Long? = null,
    val specialtyIds: List<Long>? = null,
    val isChildDoctor: Boolean? = null,
    val isHomeVisitingDoctor: Boolean? = null,
    val isInMapMode: Boolean? = null,
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmCampaign: String? = null,
    val sortType: DeepLinkSortType? = null,
    val sortOrder: DeepLinkSortOrder? = null,
    val date: Date? = null,
    val onlineConsultationType: DeepLinkOnlineConsultationType? = null,
    val specialties: List<String>? = null,
    val categoryIds: List<Long>? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    val drugId: Long? = null
) {
    /**
     * Built lazily and at most once per instance by joining specialties with commas, e.g.
     * ["a","b"] gives "a,b". It stays null when specialties is null, and, being outside the
     * constructor, it takes no part in equals or copy.
     */
    val specialtiesString: String? by lazy { specialties?.joinToString(",") }
}
