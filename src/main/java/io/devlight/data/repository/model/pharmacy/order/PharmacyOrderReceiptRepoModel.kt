/*
 * Groups the data of a pharmacy order receipt: the order id, the delivery info and date, the
 * medicament list, an optional address and discount banner, an optional redirect URL, and the
 * monetary sums for the order.
 */
package io.devlight.data.repository.model.pharmacy.order

import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.data.repository.model.delivery.DeliveryDateRepoModel
import io.devlight.data.repository.model.delivery.DeliveryInfoRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel

/**
 * Only revenue has a default, so every other field must be passed in; the sum fields are
 * independent Long values, and nothing here checks that they agree with each other.
 */
data class PharmacyOrderReceiptRepoModel(
    val orderId: Long,
    val discountBannerRepoModel: DiscountBannerRepoModel?,
    val deliveryInfoRepoModel: DeliveryInfoRepoModel,
    val medicamentList: List<MedicamentRepoModel>,
    val addressRepoModel: AddressRepoModel?,
    val totalSum: Long,
    val bonus: Long,
    val discountSum: Long,
    val sumToPay: Long,
    val revenue: Long? = null,
    val deliveryDateRepoModel: DeliveryDateRepoModel,
    val redirectUrl: String?
)
