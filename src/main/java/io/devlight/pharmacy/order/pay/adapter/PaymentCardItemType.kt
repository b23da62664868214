/*
 * Row kinds in the card carousel; each ordinal is used as the view type.
 */
package io.devlight.pharmacy.order.pay.adapter

enum class PaymentCardItemType {
    EMPTY, DATA
}
