/*
 * Gives each payment method a string key and a separate integer value, here the same digit, plus a
 * companion finder built on the string keys.
 */
package io.devlight.model.telemed.enums

import io.devlight.core.common.enumfinder.StringKeyEnumNullableFinder
import io.devlight.core.common.key.Keyable

enum class PaymentMethod constructor(
    override val key: String,
    val value: Int
) : Keyable<String> {
    GPAY("0", 0),
    CARD("1", 1),
    ;

    companion object : StringKeyEnumNullableFinder<PaymentMethod>(
        PaymentMethod::class.java
    )
}
