/*
 * Response for resuming an order, combining the created-order data, its doctor slot and payment
 * state. isPaid maps the JSON key paid. paymentParameters is nullable and stays null when that key
 * is absent.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.doctor.DoctorSlotNetModel
import io.devlight.data.network.model.telemed.payment.PreparePaymentOrderResponseNetModel

data class OrderResumeResponseNetModel(
    @SerializedName("order")
    val order: MakeOrderResponseNetModel,
    @SerializedName("doctor_slot")
    val doctorSlot: DoctorSlotNetModel,
    @SerializedName("paid")
    val isPaid : Boolean,
    @SerializedName("payment_parameters")
    val paymentParameters : PreparePaymentOrderResponseNetModel?,
)
