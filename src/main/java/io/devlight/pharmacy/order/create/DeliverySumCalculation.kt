/*
 * Computes the order sum for a given Delivery, sending only the cart, city, pharmacy, integration
 * and delivery identifiers to the repository. The mapped order is wrapped in a create model marked
 * as self-delivery. The view model's prepare data is then cleared, unavailable medicaments are
 * checked and the model is posted.
 */
package io.devlight.pharmacy.order.create

import io.devlight.data.repository.model.telemed.Delivery
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel

internal class DeliverySumCalculation(
  private val delivery: Delivery,
  private val viewModel: PharmacyOrderCreateViewModel,
  private val orderData: PharmacyOrderCreateDataModel
) {

  suspend operator fun invoke(): PharmacyOrderCreateDataModel {
    // The flag sent to calculateSum is true only when delivery.type equals 1.
    val isSelfDelivery = delivery.type == 1
    val orderDataRepoModel = viewModel.pharmacyOrderRepository.calculateSum(
      cartId = orderData.cartId,
      cityId = orderData.cityId,
      pharmacyId = orderData.pharmacyId,
      integrationId = orderData.integrationId,
      deliveryId = delivery.id.toLong(),
      isSelfDelivery = isSelfDelivery
    )

    val selfDeliveryOrderDataModel = viewModel.pharmacyOrderModelMapper.mapFrom(orderDataRepoModel)
    val pharmacyOrderCreateDataModel = PharmacyOrderCreateDataModel(
      cityId = orderData.cityId,
      cartId = orderData.cartId,
      pharmacyId = orderData.pharmacyId,
      integrationId = orderData.integrationId,
      isSelfDelivery = true,
      pharmacyOrderModel = selfDeliveryOrderDataModel
    )

    // The view model's stored prepare data is cleared before the medicament check and the LiveData
    // post.
    viewModel.pharmacyOrderPrepareDataModel = null
    pharmacyOrderCreateDataModel.pharmacyOrderModel?.medicamentList?.let {
      viewModel.calculateNotAvailableMedicaments(
        orderData.cartId,
        orderData.cityId,
        it
      )
    }
    viewModel.pharmacyOrderCreateDataLiveData.postValue(pharmacyOrderCreateDataModel)

    return pharmacyOrderCreateDataModel
  }
}
