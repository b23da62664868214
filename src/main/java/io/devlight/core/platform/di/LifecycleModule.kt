/*
 * Registers a Kodein module that shares one ConnectivityInfoLiveData object.
 */
package io.devlight.core.platform.di

import io.devlight.core.kodein.createInstance
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

val lifecycleModule = DI.Module("lifecycleModule") {
    // The singleton scope caches the first object built, so every lookup in this container gets
    // that same object.
    bind<ConnectivityInfoLiveData>() with singleton { directDI.createInstance(ConnectivityInfoLiveData::class) }
}
