/*
 * Converts loyalty card data among network, database and repository models in all six directions.
 * Every method copies the same seven fields by name: type, title, description, the two URLs,
 * bonusToUnlock and isAvailable, with no defaults or conversions. Each direction is written out
 * separately, so a field added to the card models has to be added to all six methods.
 */
package io.devlight.data.repository.impl.mapper.loyalty

import io.devlight.data.database.model.loyalty.LoyaltyCardDbModel
import io.devlight.data.network.model.loyalty.LoyaltyCardNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel

class LoyaltyCardRepoModelMapper : BaseRepoMapper<LoyaltyCardRepoModel, LoyaltyCardDbModel, LoyaltyCardNetModel>() {

    /**
     * Network values, including any nulls the model allows, pass straight through. Unlike the
     * bonuses mapper, there is no zero default here.
     */
    override fun mapNetToRepo(netModel: LoyaltyCardNetModel) = LoyaltyCardRepoModel(
        type = netModel.type,
        title = netModel.title,
        description = netModel.description,
        targetUrl = netModel.targetUrl,
        imageUrl = netModel.imageUrl,
        bonusToUnlock = netModel.bonusToUnlock,
        isAvailable = netModel.isAvailable
    )

    override fun mapDbToRepo(dbModel: LoyaltyCardDbModel) = LoyaltyCardRepoModel(
        type = dbModel.type,
        title = dbModel.title,
        description = dbModel.description,
        targetUrl = dbModel.targetUrl,
        imageUrl = dbModel.imageUrl,
        bonusToUnlock = dbModel.bonusToUnlock,
        isAvailable = dbModel.isAvailable
    )

    /**
     * Goes straight from network to database without passing through the repository model, so it
     * must stay in step with mapNetToRepo.
     */
    override fun mapNetToDb(netModel: LoyaltyCardNetModel) = LoyaltyCardDbModel(
        type = netModel.type,
        title = netModel.title,
        description = netModel.description,
        targetUrl = netModel.targetUrl,
        imageUrl = netModel.imageUrl,
        bonusToUnlock = netModel.bonusToUnlock,
        isAvailable = netModel.isAvailable
    )

    override fun mapRepoToDb(repoModel: LoyaltyCardRepoModel) = LoyaltyCardDbModel(
        type = repoModel.type,
        title = repoModel.title,
        description = repoModel.description,
        targetUrl = repoModel.targetUrl,
        imageUrl = repoModel.imageUrl,
        bonusToUnlock = repoModel.bonusToUnlock,
        isAvailable = repoModel.isAvailable
    )

    /**
     * The reverse directions copy the same fields as the forward ones, so any conversion round
     * trip keeps each value.
     */
    override fun mapDbToNet(dbModel: LoyaltyCardDbModel) = LoyaltyCardNetModel(
        type = dbModel.type,
        title = dbModel.title,
        description = dbModel.description,
        targetUrl = dbModel.targetUrl,
        imageUrl = dbModel.imageUrl,
        bonusToUnlock = dbModel.bonusToUnlock,
        isAvailable = dbModel.isAvailable
    )

    override fun mapRepoToNet(repoModel: LoyaltyCardRepoModel) = LoyaltyCardNetModel(
        type = repoModel.type,
        title = repoModel.title,
        description = repoModel.description,
        targetUrl = repoModel.targetUrl,
        imageUrl = repoModel.imageUrl,
        bonusToUnlock = repoModel.bonusToUnlock,
        isAvailable = repoModel.isAvailable
    )
}
