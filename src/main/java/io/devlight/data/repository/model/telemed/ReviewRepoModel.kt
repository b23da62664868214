/*
 * Immutable review record in which only dateUpdate and doctorId may be null.
 */
package io.devlight.data.repository.model.telemed

data class ReviewRepoModel(
  val comment: String,
  val date: String,
  val dateUpdate: String?,
  val dislike: Boolean,
  val doctorId: Int?,
  val like: Boolean,
  val name: String,
  val rate: Int
)
