/*
 * Holds a deep link payload as Gson reads it from JSON, with each Kotlin property bound to a
 * snake_case key by its SerializedName annotation. Because every property has a default, Kotlin
 * also emits a no-argument constructor, so Gson can start from the defaults and overwrite only the
 * keys the JSON contains.
 */
package io.devlight.data.network.model.deeplink

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Most ids, flags, filters and UTM values default to null to mark them as absent. The type
 * defaults to an empty string, and webUrl to a fixed address. The date defaults to the moment the
 * object is built, so a payload with no date key still carries one. Some property names differ
 * from their keys, such as specialtyId for speciality_id and onlineConsultationType for
 * consultation_type.
 */
data class DeepLinkInfoNetModel(

    @SerializedName("weburl")
    val webUrl: String = "https://medportal.example",

    @SerializedName("type")
    val type: String = "",

    @SerializedName("city_id")
    val cityId: Long? = null,

    @SerializedName("cart_id")
    val cartId: Long? = null,

    @SerializedName("clinic_id")
    val clinicId: Long? = null,

    @SerializedName("doctor_id")
    val doctorId: Long? = null,

    @SerializedName("lab_brand_id")
    val labBrandId: Long? = null,

    @SerializedName("speciality_id")
    val specialtyId: Long? = null,

    @SerializedName("speciality_ids")
    val specialtyIds: List<Long>? = null,

    @SerializedName("is_child_doctor")
    val isChildDoctor: Boolean? = null,

    @SerializedName("is_home_visiting")
    val isHomeVisitingDoctor: Boolean? = null,

    @SerializedName("is_map_mode")
    val isInMapMode: Boolean? = null,

    @SerializedName("utm_source")
    val utmSource: String? = null,

    @SerializedName("utm_medium")
    val utmMedium: String? = null,

    @SerializedName("utm_campaign")
    val utmCampaign: String? = null,

    @SerializedName("sort_type")
    val sortType: String? = null,

    @SerializedName("sort_order")
    val sortOrder: String? = null,

    @SerializedName("date")
    val date: Date? = Date(),

    @SerializedName("consultation_type")
    val onlineConsultationType: String? = null,

    @SerializedName("specialties")
    val specialties: List<String>? = null,

    @SerializedName("category_ids")
    val categoryIds: List<Long>? = null,

    @SerializedName("is_available")
    val isAvailable: Boolean? = null,

    @SerializedName("price_from")
    val priceFrom: Long? = null,

    @SerializedName("price_to")
    val priceTo: Long? = null,
    
    @SerializedName("drug_id")
    val drugId: Long? = null,
)
