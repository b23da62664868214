/*
 * Review submission fields; every one except comment is var, so it stays changeable after
 * construction.
 */
package io.devlight.data.repository.model.telemed

data class SendDoctorReviewParamRepoModel(
  var cityId: Int,
  val comment: String,
  var doctorId: Int,
  var language: Int,
  var name: String,
  var rate: Int,
  var willRecommend: Boolean
)
