/*
 * Gathers the inputs for creating a pharmacy order, nesting the courier address and user data
 * models; only cityId and cartId must be given.
 */
package io.devlight.data.local.model.pharmacy.order.create

import java.util.Date

/**
 * isCourier defaults to false, whereas isSelfDelivery, isUrgent and isPayAsReceive default to
 * null.
 */
class PharmacyOrderCreateDataLocalModel(
    val cityId: Long,
    val cartId: Long,
    val officeId: Long? = null,
    val deliveryId: Long? = null,
    val isSelfDelivery: Boolean? = null,
    val pharmacyId: Long? = null,
    val integrationId: Long? = null,
    val pharmacyDiscountCard: String? = null,
    val pharmacyPromoCode: String? = null,
    val isCourier: Boolean = false,
    val isUrgent: Boolean? = null,
    val dateFrom: Date? = null,
    val dateTo: Date? = null,

    val courierAddressComment: String? = null,
    val courierAddress: PharmacyOrderCreateAddressLocalModel? = null,

    val isPayAsReceive: Boolean? = null,
    val userData: PharmacyOrderUserDataLocalModel? = null
)
