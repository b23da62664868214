/*
 * Pharmacy record with Double lat/lon coordinates; price and quantity are kept as strings rather
 * than numbers.
 */
package io.devlight.data.repository.model.telemed

data class Pharmacy(
    val address: String,
    val id: Int,
    val imageUrl: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val price: String,
    val quantity: String,
    val schedule: String,
)
