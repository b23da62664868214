/*
 * Persists push notification records by keeping the common text and tracking fields as separate
 * database columns and folding every other optional field into one JSON string. On save, the
 * repository model is copied into the private payload class and serialized with Gson. On load,
 * that string is parsed back into the payload class, and its fields are spread into a new
 * repository model. A field must appear in the payload class, in its secondary constructor and in
 * mapDbToRepo to survive a round trip.
 */
package io.devlight.data.repository.impl.mapper.fcm

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.devlight.data.database.model.fcm.FcmNotificationDbModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import java.lang.reflect.Type
import java.util.Date

/**
 * The database model fills the middle type argument and the network slot is Any, so only the
 * database-side conversions are overridden here.
 */
class FcmNotificationRepoModelMapper : BaseRepoMapper<FcmNotificationRepoModel, FcmNotificationDbModel, Any>() {

    /**
     * One Gson instance with default settings serves both directions, so the JSON keys are the
     * payload's Kotlin property names as written, such as doc_chat_id.
     */
    private val gson: Gson = Gson()
    /**
     * Captures the payload class as a reflective Type so that fromJson can target this private
     * nested class directly.
     */
    private val fcmNotificationPayloadType: Type = object : TypeToken<FcmNotificationPayloadMapperModel>() {}.type

    /**
     * Seven fields are copied as they are. The eighth argument is the JSON of a payload built from
     * every remaining optional field.
     */
    override fun mapRepoToDb(repoModel: FcmNotificationRepoModel) =
        FcmNotificationDbModel(
            repoModel.id,
            repoModel.type,
            repoModel.title,
            repoModel.message,
            repoModel.utmSource,
            repoModel.utmMedium,
            repoModel.utmCampaign,
            gson.toJson(
                FcmNotificationPayloadMapperModel(
                    repoModel
                )
            )
        )


    /**
     * Plain columns come from the row and everything else from the parsed payload. The arguments
     * are positional, so their order must follow the FcmNotificationRepoModel constructor rather
     * than the payload's own property order.
     */
    override fun mapDbToRepo(dbModel: FcmNotificationDbModel): FcmNotificationRepoModel {
        // Gson fills the payload by reflection, and keys missing from the JSON leave their
        // properties null. A null or empty payload string makes fromJson return null, and the
        // property reads below then throw NullPointerException.
        val payload = gson.fromJson<FcmNotificationPayloadMapperModel>(dbModel.payload, fcmNotificationPayloadType)
        return FcmNotificationRepoModel(
            dbModel.id,
            dbModel.type,
            dbModel.title,
            dbModel.message,
            dbModel.utmSource,
            dbModel.utmMedium,
            dbModel.utmCampaign,
            payload.doctorId,
            payload.clinicId,
            payload.feedbackId,
            payload.cityId,
            payload.date,
            payload.isMapMode,
            payload.isChildDoctor,
            payload.isHomeVisitingDoctor,
            payload.specialtyIds,
            payload.clinicIds,
            payload.laboratoryId,
            payload.laboratoryIds,
            payload.consultationType,
            payload.specialties,
            payload.categoryIds,
            payload.isAvailable,
            payload.priceFrom,
            payload.priceTo,
            payload.sortType,
            payload.sortOrder,
            payload.cartId,
            payload.drugId,
            payload.orderId,
            payload.slotId,
            payload.sentTime,
            payload.canReview,
            payload.waitingTimeEnd,
            payload.successful,
            payload.url,
            payload.doc_chat_id,
            payload.pat_chat_id,
            payload.engineId,
            payload.doctorName,
            payload.pushId,
            payload.languageId
        )
    }

    /**
     * Holds every optional notification field that has no column of its own. Each property is
     * nullable with a null default, and the class is serialized and parsed only inside this
     * mapper.
     */
    private class FcmNotificationPayloadMapperModel(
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
        val laboratoryId: Long? = null,
        val laboratoryIds: List<Long>? = null,
        val consultationType: String? = null,
        val specialties: List<String>? = null,
        val categoryIds: List<Long>? = null,
        val isAvailable: Boolean? = null,
        val priceFrom: Long? = null,
        val priceTo: Long? = null,
        val sortType: String? = null,
        val sortOrder: String? = null,
        val cartId: Long? = null,
        val drugId: Long? = null,
        val slotId: Int? = null,
        val orderId: Int? = null,
        val canReview: Boolean? = null,
        val sentTime: Long? = null,
        val waitingTimeEnd: Long? = null,
        val successful: Boolean? = null,
        val url: String? = null,
        val doc_chat_id: String?= null,
        val pat_chat_id: String?= null,
        val engineId: Int?= null,
        val doctorName: String?= null,
        val pushId: String?= null,
        val languageId: Int?= null
    ) {

        /**
         * Copies each optional field from the repo model in the primary constructor's positional
         * order. The repo model's onlineConsultationType is stored under consultationType, so the
         * JSON uses that key.
         */
        constructor(repoModel: FcmNotificationRepoModel) : this(
            repoModel.doctorId,
            repoModel.clinicId,
            repoModel.feedbackId,
            repoModel.cityId,
            repoModel.date,
            repoModel.isMapMode,
            repoModel.isChildDoctor,
            repoModel.isHomeVisitingDoctor,
            repoModel.specialtyIds,
            repoModel.clinicIds,
            repoModel.laboratoryId,
            repoModel.laboratoryIds,
            repoModel.onlineConsultationType,
            repoModel.specialties,
            repoModel.categoryIds,
            repoModel.isAvailable,
            repoModel.priceFrom,
            repoModel.priceTo,
            repoModel.sortType,
            repoModel.sortOrder,
            repoModel.cartId,
            repoModel.drugId,
            repoModel.slotId,
            repoModel.orderId,
            repoModel.canReview,
            repoModel.sentTime,
            repoModel.waitingTimeEnd,
            repoModel.successful,
            repoModel.url,
            repoModel.doc_chat_id,
            repoModel.pat_chat_id,
            repoModel.engineId,
            repoModel.doctorName,
            repoModel.pushId,
            repoModel.languageId
        )
    }
}
