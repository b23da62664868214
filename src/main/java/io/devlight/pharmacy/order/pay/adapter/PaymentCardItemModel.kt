/*
 * Wraps an optional payment card with the row kind it is shown as.
 */
package io.devlight.pharmacy.order.pay.adapter

import io.devlight.model.payment.PaymentCardModel

data class PaymentCardItemModel(
    val paymentCardModel: PaymentCardModel? = null,
    val paymentCardItemType: PaymentCardItemType = PaymentCardItemType.DATA
)
