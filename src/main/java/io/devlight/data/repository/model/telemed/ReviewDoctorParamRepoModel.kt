/*
 * Immutable query values made of a doctor id plus integer limit and offset.
 */
package io.devlight.data.repository.model.telemed

data class ReviewDoctorParamRepoModel(
  val doctorId: Int,
  val limit: Int,
  val offset: Int
)
