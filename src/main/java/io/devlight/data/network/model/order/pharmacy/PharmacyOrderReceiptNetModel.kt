package io.devlight.data.network.model.order.pharmacy

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.model.delivery.DeliveryDateNetModel
import io.devlight.data.network.model.delivery.DeliveryInfoNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel

/**
 * Pharmacy order receipt.
 * @property orderId ID of the order.
 * @property addressNetModel Address of the order, if any.
 * @property medicamentList List of received drugs.
 * @property deliveryInfoNetModel [DeliveryInfoNetModel] for receipt.
 * @property discountBannerNetModel [DiscountBannerNetModel] for receipt, if any.
 * @property totalSum Total drugs sum.
 * @property bonus Bonus.
 * @property discountSum Discount sum.
 * @property sumToPay Sum to pay.
 * @property revenue Revenue, if any.
 * @property redirectUrl URL to redirect to, if any.
 * @property deliveryDateNetModel [DeliveryDateNetModel] for receipt.
 */

data class PharmacyOrderReceiptNetModel(
    @SerializedName("order_id")
    val orderId: Long,
    @SerializedName("discount_banner")
    val discountBannerNetModel: DiscountBannerNetModel?,
    @SerializedName("delivery")
    val deliveryInfoNetModel: DeliveryInfoNetModel,
    @SerializedName("address")
    val addressNetModel: AddressNetModel?,
    @SerializedName("drugs")
    val medicamentList: List<MedicamentNetModel>,
    @SerializedName("total_sum")
    val totalSum: Long,
    @SerializedName("bonus")
    val bonus: Long,
    @SerializedName("discount_sum")
    val discountSum: Long,
    @SerializedName("to_pay_sum")
    val sumToPay: Long,
    @SerializedName("revenue")
    val revenue: Long? = null,
    @SerializedName("redirect_url")
    val redirectUrl: String? = null,
    @SerializedName("delivery_date")
    val deliveryDateNetModel: DeliveryDateNetModel
)
