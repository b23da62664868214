/*
 * Value record of an id, name, logo URL and currency; data-class equality compares all four
 * fields.
 */
package io.devlight.data.repository.model.telemed

data class PaymentResultRepoModel(
    val currency: String,
    val id: Int,
    val logoUrl: String,
    val name: String
)
