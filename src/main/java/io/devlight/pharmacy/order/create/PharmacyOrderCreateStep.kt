/*
 * The two order-creation steps, in declaration order: main info, then personal info.
 */
package io.devlight.pharmacy.order.create

enum class PharmacyOrderCreateStep{
    MAIN_INFO,
    PERSONAL_INFO,
}
