/*
 * Holds one appointment as Gson deserializes it from a doctor-side response, with each property
 * bound to a snake_case JSON key through SerializedName. Every property has a default, so Kotlin
 * generates a no-argument constructor, and Gson keeps these defaults for keys the JSON leaves out.
 * Nested network models carry the doctor, patient, service, banner and bonus details, and this
 * type is the element type of the appointments list in the response model.
 */
package io.devlight.data.network.model.appointment.response.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.appointment.AppointmentServiceNetModel
import io.devlight.data.network.model.appointment.response.AppointmentBannerNetModel
import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.network.model.appointment.response.AppointmentPatientNetModel
import io.devlight.data.network.model.loyalty.appointment.bonus.AppointmentBonusInfoNetModel
import java.util.Date

/**
 * A missing key yields the default, such as id -1, status 0, an empty comment or a fresh patient
 * and service. An explicit JSON null is still written by Gson into object fields like patient or
 * comment, despite their non-null Kotlin types. isOtherPerson is read from either "other_person"
 * or "is_other_person".
 */
data class DoctorAppointmentNetModel(
    @SerializedName("id")
    val id: Long = -1,
    @SerializedName("doctor")
    val doctor: AppointmentDoctorNetModel? = null,
    @SerializedName("patient")
    val patient: AppointmentPatientNetModel = AppointmentPatientNetModel(),
    @SerializedName("clinic_id")
    val clinicId: Long? = null,
    @SerializedName("status_id")
    val status: Int = 0,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("date")
    val date: Date = Date(),
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("service")
    val service: AppointmentServiceNetModel = AppointmentServiceNetModel(),
    @SerializedName("promo_code")
    val promoCode: String? = null,
    @SerializedName("promo_code_discount")
    val promoCodeDiscount: Long = 0L,
    @SerializedName("sum_to_pay")
    val totalSumToPay: Long = 0L,
    @SerializedName("discount_banner")
    val discountBanner: AppointmentBannerNetModel? = null,
    @SerializedName("feedback_id")
    val feedbackId: Long? = null,
    @SerializedName(value = "other_person", alternate = ["is_other_person"])
    val isOtherPerson: Boolean = false,
    @SerializedName("revenue")
    val revenue: Long = 0L,
    @SerializedName("bonus_info")
    val bonusInfo: AppointmentBonusInfoNetModel? = null
)
