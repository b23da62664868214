/*
 * Holds one consultation record as Gson reads it from JSON. Each @SerializedName ties a snake_case
 * key to its Kotlin property. The doctor arrives as a nested DoctorNetModel alongside its separate
 * doctor_id, and engine_data arrives as an EngineDataResponse.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.EngineDataResponse

/**
 * Only files, waitingTimeEnd, timeEnd and waitingRecommendations are nullable. Gson fills fields
 * by reflection, so a missing key can still leave a non-null property null. Times stay raw
 * strings, and price is a plain Number that callers must convert themselves.
 */
data class DoctorConsultationNetModel(
    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("id")
    val id: Long,

    @SerializedName("files")
    val files: List<ConsultationFileNetModel>?,

    @SerializedName("doctor")
    val doctor: DoctorNetModel,

    @SerializedName("price")
    val price: Number,

    @SerializedName("doctor_id")
    val doctorId: Int,

    @SerializedName("is_paid")
    val isPaid: Boolean,

    @SerializedName("has_recommendations")
    val hasRecommendation: Boolean,

    @SerializedName("patient_first_name")
    val patientFirstName: String,

    @SerializedName("patient_last_name")
    val patientLastName: String,

    @SerializedName("telemed_order_status")
    val telemedOrderStatus: Int,

    @SerializedName("recommendations")
    val recommendations: String,

    @SerializedName("note")
    val note: String,

    @SerializedName("waiting_time_end")
    val waitingTimeEnd: String?,

    @SerializedName("time_end")
    val timeEnd: String?,

    @SerializedName("waiting_recommendations")
    val waitingRecommendations: Boolean?,

    @SerializedName("engine_id")
    val engineId: Int,

    @SerializedName("engine_data")
    val engineData: EngineDataResponse
)
