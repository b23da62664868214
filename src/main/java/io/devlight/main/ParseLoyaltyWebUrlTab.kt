/*
 * Main-tab callback for a loyalty card. It clears the stack to its host and hands the card's
 * targetUrl to the view model's parseAndSaveWebUrlToDeepLinkInfo, so the URL is not opened
 * directly. A null targetUrl does nothing beyond clearing.
 */
package io.devlight.main

import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.navigation.MainTabFragmentStackNavigable

internal class ParseLoyaltyWebUrlTab(
    private val _loyaltyCardModel: LoyaltyCardModel,
    private val _activity: MainActivity
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            clearStackToHost()

            _loyaltyCardModel.targetUrl?.let { url ->
                _activity.viewModel.parseAndSaveWebUrlToDeepLinkInfo(url)
            }
        }
    }
}
