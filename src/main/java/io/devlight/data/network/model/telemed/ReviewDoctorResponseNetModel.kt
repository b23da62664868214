/*
 * Gson response holding a nullable list of reviews under the JSON key review, plus a total count.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

data class ReviewDoctorResponseNetModel(
        @SerializedName("review")
        val reviewResponseNetModel: List<ReviewResponseNetModel>?,
        @SerializedName("total")
        val total: Int
)
