/*
 * Immutable list of ReviewRepoModel entries paired with a separate integer total.
 */
package io.devlight.data.repository.model.telemed

data class ReviewDoctorRepoModel(
  val item: List<ReviewRepoModel>,
  val total: Int
)
