/*
 * Holds one delivery option, with its price range and methods, that can be serialized as a whole.
 */
package io.devlight.data.repository.model.telemed

import java.io.Serializable

/**
 * isChecked is a constructor property, so toggling it changes equals and hashCode.
 */
data class Delivery(
    val description: String,
    val highPrice: Int,
    val id: Int,
    val logo: String,
    val lowPrice: Int,
    val name: String,
    val type: Int,
    val typeName: String,
    val methods: List<DeliveryMethods>,
    var isChecked: Boolean = false
): Serializable{
    data class DeliveryMethods(
        val id: Int,
        val name: String,
    ): Serializable
}
