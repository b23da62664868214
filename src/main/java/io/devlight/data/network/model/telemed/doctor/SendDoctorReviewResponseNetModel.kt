/*
 * Response model whose single field Gson reads from the review_id key.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName

data class SendDoctorReviewResponseNetModel(
    @SerializedName("review_id")
    val reviewId: Int
)
