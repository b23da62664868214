package io.devlight.data.repository.model.pharmacy.order.create

import java.util.Date

/**
 * Only cityId and cartId are required. Equality and copy treat courierAddress and userData by
 * reference, because those types are plain classes, not data classes.
 */
data class PharmacyOrderCreateDataRepoModel constructor(
    val cityId: Long,
    val cartId: Long,
    val officeId: Long? = null,
    val deliveryId: Long? = null,
    val isSelfDelivery: Boolean? = null,
    val pharmacyId: Long? = null,
    val integrationId: Long? = null,//ключ интеграции
    val pharmacyDiscountCard: String? = null,//номер карты
    val pharmacyPromoCode: String? = null,//промокод
    val isCourier: Boolean = false,//доставка
    val isUrgent: Boolean? = null,//срочный заказ
    val dateFrom: Date? = null,//приблизительное время доставки
    val dateTo: Date? = null,//приблизительное время доставки
    val courierAddressComment: String? = null,//комментарий к адресу для курьера
    val courierAddress: PharmacyOrderCreateAddressRepoModel? = null,//данные внутри адреса
    val isPayAsReceive: Boolean? = null,//оплата при получении
    val userData: PharmacyOrderCreateUserDataRepoModel? = null,
)
