/*
 * Maps a medicine-categories network response into its repository model, turning each network
 * category into a Category with the same seven fields, in list order. Only the net-to-repo
 * direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.apteka.MobMedicineCategoriesResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.Category
import io.devlight.data.repository.model.telemed.MobMedicineCategoriesRepoModel

class MobMedicineCategoriesRepoModelMapper :
    BaseRepoMapper<MobMedicineCategoriesRepoModel, Any, MobMedicineCategoriesResponseNetModel>() {
    override fun mapNetToRepo(
        netModel: MobMedicineCategoriesResponseNetModel
    ): MobMedicineCategoriesRepoModel {
        with(netModel) {
            return MobMedicineCategoriesRepoModel(
                categories.map { category ->
                    Category(
                        category.id,
                        category.imageUrl,
                        category.name,
                        category.parentId,
                        category.type,
                        category.weight,
                        category.hasChildren
                    )
                }
            )
        }
    }
}
