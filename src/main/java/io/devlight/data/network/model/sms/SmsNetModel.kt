/*
 * Gson model of an SMS response, where the ttl key fills timeToNextSms, which defaults to 0, and
 * message defaults to null.
 */
package io.devlight.data.network.model.sms

import com.google.gson.annotations.SerializedName

data class SmsNetModel(
    @SerializedName("ttl")
    val timeToNextSms: Int = 0,
    @SerializedName("message")
    val message: String? = null,
)
