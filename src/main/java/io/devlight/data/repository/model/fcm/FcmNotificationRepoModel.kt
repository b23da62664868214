package io.devlight.data.repository.model.fcm

import java.util.Date

/*
* Family for push data models
**/
open class FcmNotificationRepoModel(
    val id: Long,
    val type: String,
    val title: String?,
    val message: String?,

    // Utm models.
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmCampaign: String? = null,

    // Doctors.
    val doctorId: Long? = null,
    val clinicId: Long? = null,
    val feedbackId: Long? = null,
    val cityId: Long? = null,
    val date: Date? = null,
    val isMapMode: Boolean? = null,
    val isChildDoctor: Boolean? = null,
    val isHomeVisitingDoctor: Boolean? = null,
    val specialtyIds: List<Long>? = null,
    val clinicIds: List<Long>? = null,

    // Labs.
    val laboratoryId: Long? = null,
    val laboratoryIds: List<Long>? = null,

    // Clinics
    val onlineConsultationType: String? = null,
    val specialties: List<String>? = null,
    val categoryIds: List<Long>? = null,
    val isAvailable: Boolean? = null,
    val priceFrom: Long? = null,
    val priceTo: Long? = null,
    val sortType: String? = null,
    val sortOrder: String? = null,

    // Pharmacie
    val cartId: Long? = null,
    val drugId: Long? = null,
    val orderId: Int? = null,
    val slotId: Int? = null,

    val sentTime: Long? = null,
    val canReview: Boolean? = null,
    val waitingTimeEnd: Long? = null,

    val successful: Boolean? = null,
    val url: String? = null,
    val doc_chat_id: String? = null,
    val pat_chat_id: String? = null,

    val engineId: Int? = null,
    val doctorName: String? = null,
    val pushId: String? = null,
    val languageId: Int? = null
)
