/*
 * Immutable value holder grouping an order id with three integer payment selectors.
 */
package io.devlight.data.repository.model.telemed

data class PrepareOrderPaymentParamRepoModel(
  val orderId: Long,
  val paymentGatewayId: Int,
  val paymentResponseType: Int,
  val paymentSystemId: Int
)
