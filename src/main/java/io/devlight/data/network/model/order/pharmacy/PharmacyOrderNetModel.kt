/*
 * Gson turns a pharmacy order JSON object into this data class. It maps snake_case keys such as
 * order_id, drugs and to_pay_sum onto Kotlin property names. It also nests the delivery,
 * medicament, address, patient and doctor network models defined elsewhere.
 */
package io.devlight.data.network.model.order.pharmacy

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.network.model.appointment.response.AppointmentPatientNetModel
import io.devlight.data.network.model.delivery.DeliveryInfoNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import java.util.Date

/**
 * Sums are whole Long values. The date key is parsed into a Date, while date_from and date_to stay
 * plain Long numbers. The address, recipient, feedback, doctor, clinic and comment values are
 * nullable, so the JSON may leave them out or send null.
 */
data class PharmacyOrderNetModel(
    @SerializedName("order_id")
    val id: Long,
    @SerializedName("status_id")
    val statusId: Int,
    @SerializedName("delivery")
    val deliveryInfo: DeliveryInfoNetModel,
    @SerializedName("drugs")
    val medicamentList: List<MedicamentNetModel>,
    @SerializedName("total_sum")
    val totalSum: Long,
    @SerializedName("bonus")
    val bonus: Long,
    @SerializedName("discount_sum")
    val discountSum: Long,
    @SerializedName("to_pay_sum")
    val sumToPay: Long,
    @SerializedName("address")
    val address: AddressNetModel?,
    @SerializedName("date")
    val date: Date?,
    @SerializedName("date_from")
    val dateFrom: Long?,
    @SerializedName("date_to")
    val dateTo: Long?,
    @SerializedName("person")
    val recipient: AppointmentPatientNetModel?,
    @SerializedName("feedback_id")
    val feedbackId: Long?,
    @SerializedName("doctor")
    val appointmentDoctor: AppointmentDoctorNetModel?,
    @SerializedName("clinic_id")
    val clinicId: Long?,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("is_paid")
    val isPaid: Boolean
)
