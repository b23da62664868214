/*
 * Courier delivery address; lat and lon are nullable yet default to 0.0, not null.
 */
package io.devlight.data.local.model.pharmacy.order.create

class PharmacyOrderCreateAddressLocalModel(
    val address: String? = null,
    val entrance: String? = null,
    val floor: String? = null,
    val apartment: String? = null,
    val lat: Double? = 0.0,
    val lon: Double? = 0.0
)
