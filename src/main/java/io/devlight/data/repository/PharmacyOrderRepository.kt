/*
 * Declares the pharmacy order flow: pricing a cart, checking a promo code, confirming the order
 * and handling SMS codes, then reading, searching, repeating and cancelling orders. A pending
 * order creation payload can also be held through non-suspend has, get, set and remove calls.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.address.AddressRepoModel
import io.devlight.data.repository.model.medicament.MedicamentRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderReceiptRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderRepoModel
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderSearchListResponseRepoModel
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateDataRepoModel
import io.devlight.data.repository.model.user.UserRepoModel

interface PharmacyOrderRepository {
    /**
     * Prices the cart with the delivery, discount, bonus and recipient options that confirmOrder
     * also takes. Every parameter except cartId has a default, so callers pass only what was
     * chosen; isPayAsReceive defaults to true and dateFrom and dateTo are Long values.
     */
    suspend fun calculateSum(
        cartId: Long,
        cityId: Long? = null,
        pharmacyId: Long? = null,
        integrationId: Long? = null,
        deliveryId: Long? = null,
        officeId: Long? = null,
        isSelfDelivery: Boolean? = null,
        isUrgent: Boolean? = null,
        dateFrom: Long? = null,
        dateTo: Long? = null,
        discountCard: String? = null,
        promoCode: String? = null,
        isPayAsReceive: Boolean = true,
        isOtherPerson: Boolean = false,
        user: UserRepoModel? = null,
        isCourier: Boolean = false,
        address: AddressRepoModel? = null,
        comment: String? = null,
        useBonusForDelivery: Boolean? = null,
        useBonusForOrder: Boolean? = null,
    ): PharmacyOrderRepoModel

    /**
     * Returns an Int with an optional message for the given promo code and cart.
     */
    suspend fun checkPromoCode(cartId: Long, promoCode: String): Pair<Int, String?>

    /**
     * Unlike calculateSum, cityId and the delivery and discount arguments have no defaults,
     * isCourier must be passed, and redirectUrl is added. The Triple holds a nullable receipt, a
     * Boolean and an optional String.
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
        user: UserRepoModel? = null,
        isCourier: Boolean,
        address: AddressRepoModel? = null,
        comment: String? = null,
        useBonusForDelivery: Boolean? = null,
        useBonusForOrder: Boolean? = null,
        redirectUrl: String? = null,
    ): Triple<PharmacyOrderReceiptRepoModel?, Boolean, String?>

    /**
     * Resend gives a nullable message, while confirmSmsCode pairs its Int with a non-null String.
     */
    suspend fun resendSmsCode(phone: String): Pair<Int, String?>

    suspend fun confirmSmsCode(phone: String, code: String): Pair<Int, String>

    suspend fun repeatMedicament(cartId: Long, cityId: Long, medicamentList: List<MedicamentRepoModel>)
    suspend fun getOrder(orderId: Long): PharmacyOrderRepoModel

    suspend fun getOrders(
        page: Int,
        perPage: Int,
        orderIds: LongArray,
    ): List<PharmacyOrderRepoModel>

    suspend fun searchOrders(query: String, page: Int, perPage: Int): PharmacyOrderSearchListResponseRepoModel

    suspend fun cancelOrder(orderId : Long, reasonId : Long)

    /**
     * These four calls are not suspend functions, so they can be made outside a coroutine; the
     * getter may return null.
     */
    fun hasPendingPharmacyOrderCreateData(): Boolean
    fun getPendingPharmacyOrderCreateData(): PharmacyOrderCreateDataRepoModel?
    fun setPendingPharmacyOrderCreateData(data: PharmacyOrderCreateDataRepoModel)
    fun removePendingPharmacyOrderCreateData()
}
