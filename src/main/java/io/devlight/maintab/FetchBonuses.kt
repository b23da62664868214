/*
 * Suspends while the view model's loyalty repository fetches bonuses remotely.
 */
package io.devlight.maintab

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel

suspend fun fetchBonuses(viewModel: MainTabViewModel): LoyaltyBonusesRepoModel {
    return viewModel.loyaltyRepository.getBonusesRemote()
}
