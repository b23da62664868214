/*
 * Shows a text as the app's notification. On Android 8 and later it creates the notification
 * channel first, and it posts every notification under one fixed id.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager

class NotificationRepository(private val context: Context, private val resourcesManager: ResourcesManager) {
    fun showNotification(text: String) {
        // Channels exist only from API 26. Creating an existing channel again keeps it and may
        // only update its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, resourcesManager.getString(R.string.conference_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(resourcesManager.getString(R.string.app_name))
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // With a fixed id, each new notification replaces the one still shown instead of stacking.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL_ID = "conference_messages"
        const val NOTIFICATION_ID = 7001
    }
}
