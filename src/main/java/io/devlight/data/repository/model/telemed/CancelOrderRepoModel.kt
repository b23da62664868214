/*
 * Bundles three boolean flags from an order cancellation: slotUpdated, success and canReview.
 */
package io.devlight.data.repository.model.telemed

data class CancelOrderRepoModel(
    val slotUpdated: Boolean,
    val success: Boolean,
    val canReview: Boolean
)
