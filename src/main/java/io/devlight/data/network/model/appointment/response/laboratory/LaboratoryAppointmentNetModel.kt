/*
 * Gson maps a laboratory appointment JSON object onto this class, renaming snake_case keys such as
 * lab_brand and status_id and nesting discount, laboratory, patient and doctor models from the
 * same response package.
 */
package io.devlight.data.network.model.appointment.response.laboratory

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.appointment.response.AppointmentDiscountNetModel
import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.network.model.appointment.response.AppointmentLaboratoryNetModel
import io.devlight.data.network.model.appointment.response.AppointmentPatientNetModel

/**
 * Gson can build instances without running the constructor, so the null defaults for feedbackId
 * and revenue hold only for direct Kotlin construction, and non-null types are not enforced during
 * parsing.
 */
data class LaboratoryAppointmentNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("status_id")
    val status: Int,
    @SerializedName("status_message")
    val statusMessage: String?,
    @SerializedName("discount")
    val discount: AppointmentDiscountNetModel,
    @SerializedName("lab_brand")
    val laboratory: AppointmentLaboratoryNetModel,
    @SerializedName("is_other_person")
    val isOtherPerson: Boolean,
    @SerializedName("patient")
    val patient: AppointmentPatientNetModel,
    @SerializedName("feedback_id")
    val feedbackId: Long? = null,
    @SerializedName("doctor")
    val doctor: AppointmentDoctorNetModel?,
    @SerializedName("revenue")
    val revenue: Long? = null,
)
