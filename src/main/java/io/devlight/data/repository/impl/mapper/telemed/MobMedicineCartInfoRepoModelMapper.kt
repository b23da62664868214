/*
 * Converts a cart-info network response into its repository model. It copies availableCount,
 * requiredCount and totalPrice directly and rebuilds each delivery option as a Delivery together
 * with its nested methods. Only mapNetToRepo is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineCartInfoResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Delivery
import io.devlight.data.repository.model.telemed.MobMedicineCartInfoRepoModel

class MobMedicineCartInfoRepoModelMapper :
    BaseRepoMapper<MobMedicineCartInfoRepoModel, Any, MobMedicineCartInfoResponseNetModel>() {
    override fun mapNetToRepo(netModel: MobMedicineCartInfoResponseNetModel): MobMedicineCartInfoRepoModel {
        with(netModel) {
            return MobMedicineCartInfoRepoModel(
                availableCount,
                deliveries.map { delivery ->
                    Delivery(
                        delivery.description,
                        delivery.highPrice,
                        delivery.id,
                        delivery.logo,
                        delivery.lowPrice,
                        delivery.name,
                        delivery.type,
                        delivery.typeName,
                        delivery.methods.map { methods ->
                            Delivery.DeliveryMethods(
                                methods.id,
                                methods.name
                                )
                        }
                    )
                },
                requiredCount,
                totalPrice
            )
        }
    }
}
