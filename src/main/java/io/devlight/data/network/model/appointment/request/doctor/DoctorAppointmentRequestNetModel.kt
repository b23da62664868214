package io.devlight.data.network.model.appointment.request.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.TimeSlotNetModel
import io.devlight.data.network.model.appointment.AppointmentServiceNetModel

/**
 * date is in seconds.
 */
data class DoctorAppointmentRequestNetModel(
    @SerializedName("clinic_id")
    val clinicId: Long,
    @SerializedName("time_slot")
    val timeSlot: TimeSlotNetModel?,
    @SerializedName("date")
    val date: Long,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("promo_code")
    val promoCode: String?,
    @SerializedName("comment")
    val comment: String?,
    @SerializedName("service")
    val service: AppointmentServiceNetModel,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("surname")
    val surname: String?,
    @SerializedName("patronymic")
    val patronymic: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("is_other_person")
    val isOtherPerson: Boolean,
    @SerializedName("is_pay_for_service_with_bonus")
    val isPayForServiceWithBonus: Boolean
)
