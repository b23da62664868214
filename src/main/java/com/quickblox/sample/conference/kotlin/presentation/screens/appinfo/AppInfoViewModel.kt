/*
 * Exposes the current QuickBlox application settings and the conference server URL as read-only
 * text. It only reads from the SDK and keeps no state of its own.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.appinfo

import com.quickblox.auth.session.QBSettings
import com.quickblox.conference.ConferenceConfig
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel

/**
 * The QuickBlox application the screens work with.
 */
class AppInfoViewModel(userManager: UserManager, chatManager: ChatManager) : BaseViewModel(userManager, chatManager) {
    /**
     * A getter rather than a stored value, so each read asks the SDK singleton again and never
     * holds an old instance.
     */
    private val settings get() = QBSettings.getInstance()
    val appId: String? get() = settings.applicationId
    val authKey: String? get() = settings.authorizationKey
    val authSecret: String? get() = settings.authorizationSecret
    val accountKey: String? get() = settings.accountKey
    val apiDomain: String? get() = settings.apiEndpoint
    val chatDomain: String? get() = settings.chatEndpoint
    /**
     * The conference server's URL as set in the conference config; null if none was set.
     */
    val conferenceServer: String? get() = ConferenceConfig.getUrl()
}
