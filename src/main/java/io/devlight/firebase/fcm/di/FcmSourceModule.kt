/*
 * Defines a Kodein module that exposes FcmSourceImpl under the FcmSource type.
 */
package io.devlight.firebase.fcm.di

import io.devlight.core.kodein.createInstance
import io.devlight.firebase.FcmSource
import io.devlight.firebase.fcm.source.FcmSourceImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val fcmSourceModule = DI.Module("fcmSourceModule") {
    // Callers ask for FcmSource, and the singleton builds FcmSourceImpl once and shares it.
    bind<FcmSource>() with singleton { createInstance(directDI, FcmSourceImpl::class) }
}
