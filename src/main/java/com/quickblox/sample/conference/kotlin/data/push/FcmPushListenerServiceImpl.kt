/*
 * Receives Firebase pushes and turns each one that carries a "message" data entry into a local
 * notification. The service injects its own dependencies in onCreate, before any message arrives.
 */
package com.quickblox.sample.conference.kotlin.data.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quickblox.sample.conference.kotlin.ConferenceComponent
import com.quickblox.sample.conference.kotlin.domain.repositories.notification.NotificationRepository

/**
 * Shows the text of a conference push ("message" in its data) as a notification.
 */
class FcmPushListenerServiceImpl : FirebaseMessagingService() {
    lateinit var notificationRepository: NotificationRepository

    override fun onCreate() {
        super.onCreate()
        // The component must be initialised before injection, so notificationRepository is set
        // before onMessageReceived reads it.
        ConferenceComponent.init(applicationContext)
        ConferenceComponent.injectFcmPushListenerServiceImpl(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // A push without a "message" entry shows nothing.
        message.data["message"]?.let { notificationRepository.showNotification(it) }
    }
}
