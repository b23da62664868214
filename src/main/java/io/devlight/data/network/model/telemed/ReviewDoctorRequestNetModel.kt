/*
 * Gson request body with a doctor id plus integer limit and offset values.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class ReviewDoctorRequestNetModel (
    @SerializedName("doctor_id")
    val doctorId: Int,
    @SerializedName("limit")
    val limit : Int,
    @SerializedName("offset")
    val offset: Int
)
