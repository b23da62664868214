/*
 * Gson maps one delivery-date JSON object onto this class, with snake_case keys renamed to
 * camelCase properties.
 */
package io.devlight.data.network.model.delivery

import com.google.gson.annotations.SerializedName

data class DeliveryDateNetModel(
    @SerializedName("date_from")
    val dateFrom: Long,
    @SerializedName("date_to")
    val dateTo: Long,
    @SerializedName("date")
    val date: Long,
    @SerializedName("interval_from_to")
    val intervalFromTo: String
)
