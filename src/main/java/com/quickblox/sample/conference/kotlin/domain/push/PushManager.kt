package com.quickblox.sample.conference.kotlin.domain.push

import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.push.PushRepository

class PushManager(private val pushRepository: PushRepository, private val notificationRepository: NotificationRepository) {
    /** Tells the user of a message that came while the chat is not on screen, when notifications are allowed. */
    fun notifyMessage(text: String) {
        if (pushRepository.isEnabled()) notificationRepository.showNotification(text)
    }
}
