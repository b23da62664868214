package io.devlight.data.repository.model.doctor.feedback.response

import io.devlight.core.common.extension.fromLocalToUtc
import java.util.Date

/**
 * A repository model that holds a Feedback's data.
 * Items of this model are listed in [DoctorFeedbackResponseRepoModel].
 */
data class DoctorFeedbackRepoModel(
    val id: Long = -1,
    val message: String = "",
    val date: Date = Date().fromLocalToUtc(),
    val rating: Int = -1,
    val isRecommends: Boolean = false,
    val authorName: String = "",
    val responseMessage: String = "",
    val responseDate: Date = Date().fromLocalToUtc(),
    val responseName: String = ""
)
