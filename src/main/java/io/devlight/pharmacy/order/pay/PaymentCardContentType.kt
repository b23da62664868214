/*
 * Lists the display states of the payment card content.
 */
package io.devlight.pharmacy.order.pay

enum class PaymentCardContentType { LOADING, EMPTY, LIST }
