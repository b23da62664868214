/*
 * Maps the poll-variants response into a repository model holding one Item per network item, each
 * built from its id and name. Order is preserved, and an empty item list gives an empty list.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.GetPollVariantsResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Item
import io.devlight.data.repository.model.telemed.PollVariantsRepoModel

class PollVariantsRepoModelMapper :
    BaseRepoMapper<PollVariantsRepoModel, Any?, GetPollVariantsResponseNetModel>() {

    override fun mapNetToRepo(netModel: GetPollVariantsResponseNetModel): PollVariantsRepoModel {

        return PollVariantsRepoModel(
            netModel.items.map { Item(it.id, it.name) }
        )
    }
}
