/*
 * Immutable delivery option description; every field has a default, so a no-argument instance
 * holds zeros and empty strings.
 */
package io.devlight.data.repository.model.delivery

data class DeliveryInfoRepoModel(
	val id: Long = 0L,
	val name: String = "",
	val logo: String = "",
	val type: Int = 0,
	val typeName: String = "",
	val description: String = "",
	val cost: Long = 0L,
	val costRange: String = ""
)
