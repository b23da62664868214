/*
 * Main-tab callback for telemed links. It clears the stack back to its host, opens the
 * consultation screen, and then opens the consultation list, using the view model's current online
 * flag.
 */
package io.devlight.main

import io.devlight.navigation.MainTabFragmentStackNavigable

internal class OpenConsultationListTab(
    private val _activity: MainActivity
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            clearStackToHost()
            openConsultation(_activity)
            openConsultationList(_activity, isOnline = _activity.viewModel.getIsOnline())
        }
    }
}
