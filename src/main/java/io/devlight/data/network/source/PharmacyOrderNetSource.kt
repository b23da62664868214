/*
 * Declares the suspending network calls for pharmacy orders: pricing and confirming a cart,
 * listing, searching and cancelling orders, re-adding medicaments to a cart, SMS code confirmation
 * and promo code checks. Each call is a suspend function, so callers must run it inside a
 * coroutine. calculateSum and confirmOrder take nearly the same options, so one set of checkout
 * choices can be priced and then confirmed.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.address.AddressNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.network.model.medicament.MedicamentNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderReceiptNetModel
import io.devlight.data.network.model.order.pharmacy.PharmacyOrderSearchListResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import io.devlight.data.network.model.user.UserNetModel

interface PharmacyOrderNetSource {

    /**
     * Only cityId, cartId and isCourier must always be given. isPayAsReceive defaults to true and
     * isOtherPerson to false when a caller leaves them out. The receipt comes back wrapped in
     * ResponseNetModel, unlike calculateSum's bare model.
     */
    suspend fun confirmOrder(
        cityId: Long,
        cartId: Long,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean = true,
        isOtherPerson: Boolean = false,
        userNetModel: UserNetModel?,
        isCourier: Boolean,
        addressNetModel: AddressNetModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?,
        redirectUrl: String?
    ): ResponseNetModel<PharmacyOrderReceiptNetModel>

    /**
     * Differs from confirmOrder in three ways: cityId may be null, isPayAsReceive and
     * isOtherPerson have no defaults, and redirectUrl is absent. It returns a
     * PharmacyOrderNetModel directly.
     */
    suspend fun calculateSum(
        cartId: Long,
        cityId: Long?,
        pharmacyId: Long?,
        integrationId: Long?,
        deliveryId: Long?,
        officeId: Long?,
        isSelfDelivery: Boolean?,
        isUrgent: Boolean?,
        dateFrom: Long?,
        dateTo: Long?,
        discountCard: String?,
        promoCode: String?,
        isPayAsReceive: Boolean,
        isOtherPerson: Boolean,
        userNetModel: UserNetModel?,
        isCourier: Boolean,
        addressNetModel: AddressNetModel?,
        comment: String?,
        useBonusForDelivery: Boolean?,
        useBonusForOrder: Boolean?
    ): PharmacyOrderNetModel

    /**
     * Returns nothing, so success gives the caller no data to check.
     */
    suspend fun cancelOrder(
        orderId: Long,
        reasonId: Long
    )

    /**
     * orderIds is nullable, so a call can ask for pages without naming particular orders.
     */
    suspend fun getOrders(
        page: Int,
        perPage: Int,
        orderIds: LongArray?
    ): List<PharmacyOrderNetModel>

    suspend fun searchOrders(
        query: String,
        page: Int,
        perPage: Int
    ): PharmacyOrderSearchListResponseNetModel

    /**
     * Takes a list of medicament models for a given cart and city and returns the cart model.
     */
    suspend fun repeatMedicament(
        cartId: Long,
        cityId: Long,
        medicamentList: List<MedicamentNetModel>
    ): MedicamentCartNetModel

    /**
     * Yields a refresh-token model, while resendSmsCode below yields an SMS model for the same
     * phone.
     */
    suspend fun confirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<RefreshTokenNetModel>

    suspend fun resendSmsCode(
        phone: String
    ): ResponseNetModel<SmsNetModel>

    /**
     * The payload type is String?, so a response may carry no string at all.
     */
    suspend fun checkPromoCode(
        cartId: Long,
        promoCode: String
    ): ResponseNetModel<String?>
}
