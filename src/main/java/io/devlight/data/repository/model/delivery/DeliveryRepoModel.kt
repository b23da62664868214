/*
 * Delivery summary nesting one DeliveryInfoRepoModel; totals and dates default to zero, while info
 * and drug counts are required.
 */
package io.devlight.data.repository.model.delivery

data class DeliveryRepoModel(
	val totalSum: Long = 0,
	val dateFrom: Long = 0,
	val dateTo: Long = 0,
	val deliveryInfo: DeliveryInfoRepoModel,
	val drugsCountTotal: Int,
	val drugsCountAvailable: Int
)
