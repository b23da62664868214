/*
 * Gson fills this from a response with a feedback list and two counts, total and filtered; any key
 * missing from the JSON keeps its empty-list or zero default.
 */
package io.devlight.data.network.model.laboratory.feedback.response

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.laboratory.feedback.LaboratoryFeedbackNetModel

data class LaboratoryFeedbackResponseNetModel(
    @SerializedName("feedbacks")  val feedbacks: List<LaboratoryFeedbackNetModel> = emptyList(),
    @SerializedName("total")      val total: Int = 0,
    @SerializedName("filtered")   val filtered: Int = 0
)
