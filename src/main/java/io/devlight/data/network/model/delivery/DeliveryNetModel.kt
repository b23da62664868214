/*
 * Gson parses a delivery summary into this class, and the nested delivery object becomes a
 * DeliveryInfoNetModel.
 */
package io.devlight.data.network.model.delivery

import com.google.gson.annotations.SerializedName

/**
 * deliveryInfo has no default, so there is no no-argument constructor, and Gson can bypass these
 * defaults.
 */
data class DeliveryNetModel(
    @SerializedName("total_sum")
    val totalSum: Long = 0,
    @SerializedName("date_from")
    val dateFrom: Long = 0,
    @SerializedName("date_to")
    val dateTo: Long = 0,
    @SerializedName("delivery")
    val deliveryInfo: DeliveryInfoNetModel,
    @SerializedName("drugs_count_total")
    val drugsCountTotal: Int = 0,
    @SerializedName("drugs_count_available")
    val drugsCountAvailable: Int = 0
)
