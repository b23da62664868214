/*
 * Rebuilds the order after a return from another screen, using the view model's stored delivery
 * model. It asks the repository for a fresh sum, combining the create data's identifiers with the
 * prepare data's delivery options. The result is mapped to an order model and wrapped in a new
 * create-data model. That model's medicaments are checked for availability, and the model is both
 * posted and returned. When no delivery model is stored, the method returns null before any
 * LiveData is posted.
 */
package io.devlight.pharmacy.order.create

import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel
import io.devlight.model.order.pharmacy.PharmacyOrderPrepareDataModel

internal class PharmacyOrderCreateOnActivityResult(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val prepareData: PharmacyOrderPrepareDataModel,
    private val createData: PharmacyOrderCreateDataModel
) {

    suspend operator fun invoke(): PharmacyOrderCreateDataModel? {
        val deliveryModel = viewModel.deliveryModel ?: run {
            return null
        }
        // This is posted before the sum request, so the payment mode is updated even though the
        // request has not completed yet.
        viewModel.isPayAsReceiveOrderLiveData.postValue(prepareData.isPayAsReceive)
        val pharmacyOrderRepositoryModel = viewModel.pharmacyOrderRepository.calculateSum(
            cartId = createData.cartId,
            cityId = createData.cityId,
            pharmacyId = createData.pharmacyId,
            integrationId = createData.integrationId,
            deliveryId = deliveryModel.deliveryInfo.id,
            isUrgent = prepareData.isUrgent,
            dateFrom = prepareData.dateFrom,
            dateTo = prepareData.dateTo,
            isPayAsReceive = prepareData.isPayAsReceive,
            isCourier = prepareData.isCourier,
            address = prepareData.address?.let { viewModel.addressModelMapper.mapTo(it) },
            comment = prepareData.comment
        )
        // The address is mapped from the prepare data a second time and set on the returned model.
        // The mapped order then carries that address whatever the repository filled in.
        pharmacyOrderRepositoryModel.address =
            prepareData.address?.let { viewModel.addressModelMapper.mapTo(it) }

        val pharmacyOrderModel =
            viewModel.pharmacyOrderModelMapper.mapFrom(pharmacyOrderRepositoryModel)

        val createDataModel = PharmacyOrderCreateDataModel(
            cityId = createData.cityId,
            cartId = createData.cartId,
            pharmacyId = createData.pharmacyId,
            integrationId = createData.integrationId,
            isCourier = prepareData.isCourier,
            isUrgent = prepareData.isUrgent,
            pharmacyOrderModel = pharmacyOrderModel
        )

        // The availability check runs only when both the order model and its medicament list are
        // non-null.
        createDataModel.pharmacyOrderModel?.medicamentList?.let { medicaments ->
            viewModel.calculateNotAvailableMedicaments(
                cartId = createData.cartId,
                cityId = createData.cityId,
                medicamentList = medicaments
            )
        }
        // Here postValue is used rather than setValue, so this can run off the main thread; the
        // caller also receives the same model as the return value.
        viewModel.pharmacyOrderCreateDataLiveData.postValue(createDataModel)
        return createDataModel
    }
}
