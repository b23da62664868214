/*
 * Defines a Kodein module that supplies NotificationManager to the dependency container.
 */
package io.devlight.firebase.fcm.di

import io.devlight.core.kodein.createInstance
import io.devlight.firebase.fcm.NotificationManager
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val fcmNotificationManagerModule = DI.Module("fcmNotificationManagerModule") {
    // Singleton binding: the instance is built on first request, then reused for the container's
    // lifetime.
    bind<NotificationManager>() with singleton { createInstance(directDI, NotificationManager::class) }
}
