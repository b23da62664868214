/*
 * Pairs an id, name and logo URL with a nested list of PaymentResultRepoModel entries.
 */
package io.devlight.data.repository.model.telemed

data class PaymentSystemsResultRepoModel(
    val paymentResultRepoModel: List<PaymentResultRepoModel>,
    val id: Int,
    val logoUrl: String,
    val name: String
)
