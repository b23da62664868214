/*
 * Immutable result carrying promocode, phone number, price, discount and integer status together.
 */
package io.devlight.data.repository.model.telemed

data class PreviewPromocodeResultRepoModel(
  val discount: Double,
  val phoneNumber: String,
  val price: Double,
  val promocode: String,
  val status: Int
)
