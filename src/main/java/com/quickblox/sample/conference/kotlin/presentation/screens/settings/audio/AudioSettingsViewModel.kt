/*
 * Exposes the three audio flags as properties delegated to SettingsManager's own properties, so
 * every read and write goes straight through to the manager and the view model keeps no copy.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.settings.audio

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel

class AudioSettingsViewModel(private val settingsManager: SettingsManager, userManager: UserManager, chatManager: ChatManager) :
    BaseViewModel(userManager, chatManager) {
    var isAecEnabled by settingsManager::isAecEnabled
    var isOpenSlesEnabled by settingsManager::isOpenSlesEnabled
    var isAudioProcessingEnabled by settingsManager::isAudioProcessingEnabled
}
