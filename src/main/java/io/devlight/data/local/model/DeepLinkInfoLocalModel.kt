/*
 * Holds the fields read from one deep link as a single immutable value. Every field except webUrl
 * and type is nullable and defaults to null, so a link fills in only the ids, filters and campaign
 * tags it carries.
 */
package io.devlight.data.local.model

/**
 * Equality and copy() come from the data class, so changing one field means copying with that
 * field replaced. Single and list forms of a specialty sit side by side, as specialtyId,
 * specialtyIds and specialties.
 */
data class DeepLinkInfoLocalModel(
    val webUrl: String = "https://medbooking.example",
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
    val date: Long? = null,
    val onlineConsultationType: String? = null,
    val specialties: List<String>? = null,
    val categoryIds: List<Long>? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    val drugId: Long? = null,
)
