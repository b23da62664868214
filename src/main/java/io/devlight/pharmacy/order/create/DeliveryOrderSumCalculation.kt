/*
 * Computes the order sum for courier delivery and publishes the result. invoke needs a delivery
 * already selected in the view model. It posts the pay-on-receive flag, then sends the cart,
 * pharmacy, date range, comment, urgency and mapped address to the repository's calculateSum. The
 * repository result is mapped to an order model, checked for unavailable medicaments and posted to
 * the view model's create-data LiveData.
 */
package io.devlight.pharmacy.order.create

import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel

internal class DeliveryOrderSumCalculation(
  private val viewModel: PharmacyOrderCreateViewModel,
  private val prepareData: PharmacyOrderPrepareDataModel,
  private val orderData: PharmacyOrderCreateDataModel
) {

  suspend operator fun invoke(): PharmacyOrderCreateDataModel? {
    // Without a selected delivery model, the method returns null before it posts anything or calls
    // the repository.
    val selectedDeliveryModel = viewModel.deliveryModel ?: return null
    viewModel.isPayAsReceiveOrderLiveData.postValue(prepareData.isPayAsReceive)
    // The address is mapped twice: once as the calculateSum argument and again onto the returned
    // repository model, so the mapped order always carries the prepared address.
    val orderDataRepoModel = viewModel.pharmacyOrderRepository.calculateSum(
      cartId = orderData.cartId,
      cityId = orderData.cityId,
      pharmacyId = orderData.pharmacyId,
      integrationId = orderData.integrationId,
      deliveryId = selectedDeliveryModel.deliveryInfo.id,
      isSelfDelivery = false,
      dateFrom = prepareData.dateFrom,
      dateTo = prepareData.dateTo,
      isPayAsReceive = prepareData.isPayAsReceive,
      comment = prepareData.comment,
      isUrgent = prepareData.isUrgent,
      address = prepareData.address?.let(viewModel.addressModelMapper::mapTo),
      isCourier = prepareData.isCourier
    ).apply { address = prepareData.address?.let(viewModel.addressModelMapper::mapTo) }

    val deliveryOrderDataModel = viewModel.pharmacyOrderModelMapper.mapFrom(orderDataRepoModel)
    val pharmacyOrderCreateDataModel = PharmacyOrderCreateDataModel(
      cityId = orderData.cityId,
      cartId = orderData.cartId,
      pharmacyId = orderData.pharmacyId,
      integrationId = orderData.integrationId,
      isSelfDelivery = false,
      isCourier = prepareData.isCourier,
      isUrgent = prepareData.isUrgent,
      pharmacyOrderModel = deliveryOrderDataModel
    )

    // The unavailable-medicament check runs only when the mapped order model and its medicament
    // list are both non-null.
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
