/*
 * Gson model of a file attached to a consultation order, with its CDN url and display name.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

/**
 * Each key is accepted in snake_case or PascalCase, so payloads in either casing fill the same
 * fields.
 */
data class ConsultationFileNetModel(
    @SerializedName(value = "cdn_url", alternate = ["CdnUrl"])
    val cdnUrl: String,
    @SerializedName(value = "id", alternate = ["Id"])
    val id: Long,
    @SerializedName(value = "order_id", alternate = ["OrderId"])
    val orderId: Long,
    @SerializedName(value = "pretty_name", alternate = ["PrettyName"])
    val prettyName: String,
    @SerializedName(value = "user_order_id", alternate = ["UserOrderId"])
    val userOrderId: Int
)
