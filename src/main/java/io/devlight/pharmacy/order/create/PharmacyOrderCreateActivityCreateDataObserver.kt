/*
 * Applies each order-create model that carries a pharmacy order to the activity. It fills the view
 * model's initPharmacy, redraws the order and sum views, submits the medicament list and shows the
 * address field only for courier delivery. Models without a pharmacy order change nothing.
 */
package io.devlight.pharmacy.order.create

import android.view.View
import io.devlight.model.delivery.DeliveryType
import io.devlight.model.order.pharmacy.PharmacyOrderCreateDataModel

/**
 * Установка адреса аптеки
 */
internal class PharmacyOrderCreateActivityCreateDataObserver(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val activity: PharmacyOrderCreateActivity
) : (PharmacyOrderCreateDataModel) -> Unit {

    override fun invoke(pharmacyOrderCreateDataModel: PharmacyOrderCreateDataModel) {
        pharmacyOrderCreateDataModel.pharmacyOrderModel?.let {
            //начальное инвалидирование
            if (viewModel.initPharmacy == null) {
                // The first pharmacy order seen becomes the initial pharmacy.
                viewModel.initPharmacy = pharmacyOrderCreateDataModel.pharmacyOrderModel
            } else if (viewModel.initPharmacy?.id == -1L) {
                // A stored pharmacy with id -1 is replaced by the incoming one but keeps its
                // stored address. For example, stored id -1 with address A and incoming id 5 with
                // address B give id 5 with address A.
                viewModel.initPharmacy =
                    pharmacyOrderCreateDataModel.pharmacyOrderModel
                        ?.copy(
                            address = viewModel.initPharmacy?.address
                        )
            }
            activity.invalidateView(it)
            activity.invalidateSumView(it)

            pharmacyOrderCreateDataModel.pharmacyOrderModel?.let { model ->
                activity.medicamentListAdapter.submitList(model.medicamentList)
            }

            //установка адреса для курьера
            activity.viewBinding.ilPharmacyOrderAdress.visibility =
                if (pharmacyOrderCreateDataModel.pharmacyOrderModel?.deliveryInfo?.deliveryType == DeliveryType.COURIER) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The text is the address, then a space, then the entrance. The entrance is dropped
            // when buildingFound is true. With no address both parts are empty, which leaves a
            // single space.
            activity.viewBinding.ilPharmacyOrderAdress.text = (
                "${pharmacyOrderCreateDataModel.pharmacyOrderModel?.address?.address ?: ""} " +
                        if (pharmacyOrderCreateDataModel.pharmacyOrderModel?.address?.buildingFound == true) {
                            ""
                        } else {
                            pharmacyOrderCreateDataModel.pharmacyOrderModel?.address?.entrance ?: ""
                        }
            )
        }
    }

}
