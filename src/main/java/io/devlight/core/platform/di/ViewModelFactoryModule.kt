/*
 * Kodein module binding ViewModelProvider.Factory to a ViewModelFactory that holds the container's
 * DirectDI.
 */
package io.devlight.core.platform.di

import androidx.lifecycle.ViewModelProvider
import io.devlight.core.platform.factory.ViewModelFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val viewModelFactoryModule = DI.Module("viewModelFactoryModule") {
    // With provider scope, every retrieval builds a fresh factory.
    bind<ViewModelProvider.Factory>() with provider {
        ViewModelFactory(directDI)
    }
}
