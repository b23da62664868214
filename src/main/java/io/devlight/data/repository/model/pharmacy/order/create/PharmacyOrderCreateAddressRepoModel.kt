/*
 * Optional courier address for an order: text parts, with coordinates defaulting to 0.0.
 */
package io.devlight.data.repository.model.pharmacy.order.create

/**
 * Latitude and longitude are nullable but default to 0.0, not null.
 */
class PharmacyOrderCreateAddressRepoModel(
    val address: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val apartment: String? = null,
    val lat: Double? = 0.0,
    val lon: Double? = 0.0
)
