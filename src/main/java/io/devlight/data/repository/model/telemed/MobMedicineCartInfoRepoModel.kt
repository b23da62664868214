/*
 * Holds the available and required counts, the deliveries and the total price, and implements Java
 * Serializable.
 */
package io.devlight.data.repository.model.telemed

import java.io.Serializable

data class MobMedicineCartInfoRepoModel(
    val availableCount: Int,
    val deliveries: List<Delivery>,
    val requiredCount: Int,
    val totalPrice: Double
) : Serializable
