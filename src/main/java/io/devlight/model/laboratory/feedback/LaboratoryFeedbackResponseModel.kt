/*
 * Bundles a list of feedback entries with total and filtered counts, which are empty or zero by
 * default.
 */
package io.devlight.model.laboratory.feedback

data class LaboratoryFeedbackResponseModel(val feedbacks: List<LaboratoryFeedbackModel> = emptyList(),
                                           val total: Int = 0,
                                           val filtered: Int = 0)
