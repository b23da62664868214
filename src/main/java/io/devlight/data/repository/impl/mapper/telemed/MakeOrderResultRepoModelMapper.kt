/*
 * Converts an order-creation network response into its repository model by copying the id, price
 * and engine id and rebuilding the nested engine data. Only the net-to-repo direction is
 * overridden here, and the middle type parameter is Any.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.MakeOrderResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.EngineDataRepo
import io.devlight.data.repository.model.telemed.MakeOrderResultRepoModel

class MakeOrderResultRepoModelMapper :
    BaseRepoMapper<MakeOrderResultRepoModel, Any, MakeOrderResponseNetModel>() {
    override fun mapNetToRepo(netModel: MakeOrderResponseNetModel): MakeOrderResultRepoModel {
        with(netModel) {
            return MakeOrderResultRepoModel(
                id,
                price,
                EngineDataRepo(
                    engineDataResponse?.url,
                    engineDataResponse?.docChatId,
                    engineDataResponse?.patChatId
                ),
                engineId
            )
        }
    }
}
