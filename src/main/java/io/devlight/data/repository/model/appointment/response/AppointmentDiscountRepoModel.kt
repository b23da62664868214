/*
 * Holds a discount's promo code and percent, with an optional sum and expiration date.
 */
package io.devlight.data.repository.model.appointment.response

import java.util.Date

data class AppointmentDiscountRepoModel(
	val promoCode: String,
	val percent: Int,
	val sum: Int?,
	val expirationDate: Date?
)
