/*
 * Suspends while the view model's loyalty repository fetches the card list remotely.
 */
package io.devlight.maintab

import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel

suspend fun fetchCards(viewModel: MainTabViewModel): List<LoyaltyCardRepoModel> {
    return viewModel.loyaltyRepository.getCardListRemote()
}
