/*
 * Holds the parameters of one deep link as an immutable value, where every field except webUrl and
 * type is nullable and defaults to null, so callers set only what a link carries.
 */
package io.devlight.data.repository.model.deeplink

import io.devlight.core.common.extension.getUtcDayDate
import java.util.Date

/**
 * The date default is getUtcDayDate applied to the current moment, and it is computed again each
 * time an instance is built without a date.
 */
data class DeepLinkInfoRepoModel(
    val webUrl: String = "https://clinic-portal.example",
    val type: String = "",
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
    val sortType: String? = null,
    val sortOrder: String? = null,
    val date: Date? = getUtcDayDate(Date()),
    val onlineConsultationType: String? = null,
    val specialties: List<String>? = null,
    val categoryIds: List<Long>? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    val drugId: Long? = null
)
