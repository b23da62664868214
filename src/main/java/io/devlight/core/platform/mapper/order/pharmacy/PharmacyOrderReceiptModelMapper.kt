/*
 * Builds the domain PharmacyOrderReceiptModel from its repository form in a single constructor
 * call, passing the amounts, order id and redirect URL through unchanged. Nested parts go to five
 * injected mappers. Delivery info, medicaments and delivery date are always mapped. The discount
 * banner and address are mapped only when present.
 */
package io.devlight.core.platform.mapper.order.pharmacy

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.address.AddressModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryDateModelMapper
import io.devlight.core.platform.mapper.delivery.DeliveryInfoModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderReceiptRepoModel
import io.devlight.model.order.pharmacy.PharmacyOrderReceiptModel

class PharmacyOrderReceiptModelMapper
constructor(
  private val addressModelMapper: AddressModelMapper,
  private val medicamentModelMapper: MedicamentModelMapper,
  private val deliveryInfoModelMapper: DeliveryInfoModelMapper,
  private val deliveryDateModelMapper: DeliveryDateModelMapper,
  private val discountBannerModelMapper: DiscountBannerModelMapper
) : BaseMapper<PharmacyOrderReceiptRepoModel, PharmacyOrderReceiptModel>() {

  override fun mapFrom(model: PharmacyOrderReceiptRepoModel): PharmacyOrderReceiptModel {
    return PharmacyOrderReceiptModel(
      orderId = model.orderId,
      discountBannerModel = model.discountBannerRepoModel?.let { discountBannerModelMapper.mapFrom(it) },
      deliveryInfoModel = deliveryInfoModelMapper.mapFrom(model.deliveryInfoRepoModel),
      medicamentList = medicamentModelMapper.mapFrom(model.medicamentList),
      addressModel = model.addressRepoModel?.let { addressModelMapper.mapFrom(it) },
      totalSum = model.totalSum,
      bonus = model.bonus,
      discountSum = model.discountSum,
      sumToPay = model.sumToPay,
      revenue = model.revenue,
      deliveryDateModel = deliveryDateModelMapper.mapFrom(model.deliveryDateRepoModel),
      redirectUrl = model.redirectUrl,
    )
  }
}
