/*
 * Holds one feedback entry and an optional reply; every field has a default, so it can be built
 * without arguments.
 */
package io.devlight.data.repository.model.laboratory.feedback

import java.util.Date

data class LaboratoryFeedbackRepoModel(
    val id: Long = -1,
    val message: String = "",
    val date: Date = Date(),
    val rating: Int = -1,
    val isRecommends: Boolean = false,
    val authorName: String = "",
    val responseMessage: String? = "",
    val responseDate: Date? = Date(),
    val responseName: String? = ""
)
