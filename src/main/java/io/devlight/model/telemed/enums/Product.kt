/*
 * Ties each product to a readable string key and a separate integer value, and attaches a
 * companion finder built on the string keys.
 */
package io.devlight.model.telemed.enums

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class Product constructor(
    override val key: String,
    val value: Int,
) : Keyable<String> {
    DOCTOR_BOOKING(key = "doctor booking", value = 1),
    TELEMED(key = "telemed", value = 2),
    ;

    companion object : StringKeyEnumNullableFinder<Product>(Product::class.java)
}
