/*
 * Main-tab callback for a loyalty card. It clears the stack back to its host and opens the card's
 * targetUrl in a web view through the activity's navigable. When targetUrl is null, only the
 * clearing happens.
 */
package io.devlight.main

import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.navigation.MainTabFragmentStackNavigable

internal class OpenLoyaltyWebViewTab(
    private val _model: LoyaltyCardModel,
    private val _activity: MainActivity
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            clearStackToHost()

            _model.targetUrl?.let { url ->
                _activity.navigable.openWebView(
                    context = _activity,
                    url = url
                )
            }
        }
    }
}
