/*
 * Holds one saved payment card as an immutable value with a primary flag.
 */
package io.devlight.data.repository.model.payment

data class PaymentCardRepoModel(
    val token: String,
    val bin: String,
    val isPrimary: Boolean
)
