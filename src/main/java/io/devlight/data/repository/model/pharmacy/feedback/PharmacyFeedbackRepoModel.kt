/*
 * Holds one pharmacy feedback entry; the defaults let it be built with no arguments, giving id -1.
 */
package io.devlight.data.repository.model.pharmacy.feedback

data class PharmacyFeedbackRepoModel(
    val id: Long = -1L,
    val isRecommends: Boolean = false,
    val rating: Int = 0,
    val message: String? = null
)
