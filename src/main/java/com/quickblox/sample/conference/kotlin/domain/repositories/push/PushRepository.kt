package com.quickblox.sample.conference.kotlin.domain.repositories.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class PushRepository(private val context: Context) {
    /** Whether the user lets the app show notifications. */
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
