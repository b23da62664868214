/*
 * Immutable value holder pairing three Long date values with a text interval, compared by value.
 */
package io.devlight.data.repository.model.delivery

data class DeliveryDateRepoModel(
	val dateFrom: Long,
	val dateTo: Long,
	val date: Long,
	val intervalFromTo: String
)
