/*
 * Gson request body pairing a string push id with a success flag.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class PushConfirmRequestNetModel (
    @SerializedName("push_id")
    val pushId: String,
    @SerializedName("success")
    val success: Boolean

)
