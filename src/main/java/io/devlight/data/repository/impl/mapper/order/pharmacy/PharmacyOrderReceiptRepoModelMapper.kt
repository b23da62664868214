/*
 * Builds the repository receipt of a pharmacy order from its network model by handing each nested
 * part to the mapper injected for it and copying the order id, sums and redirect URL as they are.
 * The discount banner and address are mapped only when present and otherwise stay null. Delivery
 * info, delivery date and the medicament list go straight to their mappers.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy

import io.devlight.data.network.model.order.pharmacy.PharmacyOrderReceiptNetModel
import io.devlight.data.repository.impl.mapper.address.AddressRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryDateRepoModelMapper
import io.devlight.data.repository.impl.mapper.delivery.DeliveryInfoRepoModelMapper
import io.devlight.data.repository.impl.mapper.medicament.MedicamentRepoModelMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderReceiptRepoModel

class PharmacyOrderReceiptRepoModelMapper(
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper,
    private val deliveryInfoRepoModelMapper: DeliveryInfoRepoModelMapper,
    private val deliveryDateRepoModelMapper: DeliveryDateRepoModelMapper,
    private val addressRepoModelMapper: AddressRepoModelMapper,
    private val discountBannerRepoModelMapper: DiscountBannerRepoModelMapper
) : BaseRepoMapper<PharmacyOrderReceiptRepoModel, Any, PharmacyOrderReceiptNetModel>() {

    /**
     * Money fields such as totalSum, discountSum and sumToPay are copied without recalculation, so
     * sumToPay is whatever the network sent and is not derived from the other sums here.
     */
    override fun mapNetToRepo(netModel: PharmacyOrderReceiptNetModel) =
        PharmacyOrderReceiptRepoModel(
            orderId = netModel.orderId,
            discountBannerRepoModel = netModel.discountBannerNetModel?.let { discountBannerRepoModelMapper.mapNetToRepo(it) },
            deliveryInfoRepoModel = deliveryInfoRepoModelMapper.mapNetToRepo(netModel.deliveryInfoNetModel),
            medicamentList = medicamentRepoModelMapper.mapNetToRepo(netModel.medicamentList),
            addressRepoModel = netModel.addressNetModel?.let { addressRepoModelMapper.mapNetToRepo(it) },
            totalSum = netModel.totalSum,
            bonus = netModel.bonus,
            discountSum = netModel.discountSum,
            sumToPay = netModel.sumToPay,
            revenue = netModel.revenue,
            deliveryDateRepoModel = deliveryDateRepoModelMapper.mapNetToRepo(netModel.deliveryDateNetModel),
            redirectUrl = netModel.redirectUrl
        )
}
