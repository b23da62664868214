/*
 * Gson model of a discount: a promo code, a percent, an optional sum and an expiry date.
 */
package io.devlight.data.network.model.appointment.response

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * expirationDate is parsed by the date handling of the Gson instance. A missing key leaves percent
 * at 0.
 */
data class AppointmentDiscountNetModel(
    @SerializedName("promo_code")
    val promoCode: String = "",
    @SerializedName("percent")
    val percent: Int = 0,
    @SerializedName("sum")
    val sum: Int? = null,
    @SerializedName("expiration_date")
    val expirationDate: Date? = null
)
