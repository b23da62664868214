/*
 * Picks a delivery as soon as cart info with deliveries arrives. When prepare data is present it
 * sets the courier option and then calls selectDelivery with no argument. Otherwise it picks the
 * first self-delivery option. An empty list changes nothing.
 */
package io.devlight.pharmacy.order.create

import io.devlight.data.repository.model.telemed.MobMedicineCartInfoRepoModel
import io.devlight.model.delivery.DeliveryType

/**
 * При попадании во ViewModel модельки с доставками, сразу выбираем подходящую доставку
 */
internal class PharmacyOrderCreateActivityDeliverySelectionObserver(
    private val viewModel: PharmacyOrderCreateViewModel
) : (MobMedicineCartInfoRepoModel) -> Unit {

    override fun invoke(it: MobMedicineCartInfoRepoModel) {
        if (it.deliveries.isNotEmpty()) {
            //при наличии данных подготовки заказа выбираем курьерскую доставку
            if (viewModel.pharmacyOrderPrepareDataModel != null) {
                it.deliveries
                    .find { delivery -> delivery.type == DeliveryType.COURIER.key }
                    ?.let { delivery ->
                        viewModel.setSelectedDelivery(delivery)
                    }
                // Runs even when no courier option matched, so the previously set delivery stays
                // in effect.
                viewModel.selectDelivery()
            } else {
                it.deliveries.firstOrNull { delivery ->
                    delivery.type == DeliveryType.SELF_DELIVERY.key
                }?.let { delivery ->
                    viewModel.setSelectedDelivery(delivery)
                    // The self-delivery branch does nothing at all when no option matches.
                    viewModel.selectDelivery(delivery)
                }
            }
        }
    }

}
