/*
 * Bundles an order result with its doctor slot, paid flag and nullable payment parameters.
 */
package io.devlight.data.repository.model.telemed

data class OrderResumeRepoModel(
    val order: MakeOrderResultRepoModel,
    val doctorSlot: DoctorSlotRepoModel,
    val isPaid: Boolean,
    val paymentParameters: PaymentOrderRepoModel?
)
