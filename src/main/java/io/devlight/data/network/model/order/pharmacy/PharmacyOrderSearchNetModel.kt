package io.devlight.data.network.model.order.pharmacy

import com.google.gson.annotations.SerializedName

/**
 * Pharmacy order search entry.
 * @property orderIds Order IDs.
 * @property name Name, or address.
 */

data class PharmacyOrderSearchNetModel(
    @SerializedName("order_ids")
    val orderIds: List<Long>,
    @SerializedName(
        value = "name",
        alternate = ["address"]
    )
    val name: String
)
