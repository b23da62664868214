/*
 * Wraps a single Int product value in a data-class parameter object.
 */
package io.devlight.data.repository.model.telemed

data class PaymentSystemsParamRepoModel(
    val product: Int
)
