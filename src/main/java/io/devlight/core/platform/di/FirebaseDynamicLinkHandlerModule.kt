/*
 * Registers a Kodein module that binds FirebaseDynamicLinkHandlerDelegate to one shared
 * FirebaseDynamicLinkHandlerProvider, built with a dependency the container resolves.
 */
package io.devlight.core.platform.di

import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * With silent override disabled, another binding for the same type must be marked as an override
 * explicitly, or Kodein rejects it.
 */
val firebaseDynamicLinkHandlerModule = DI.Module(
        name = "firebaseDynamicLinkHandlerModule",
        allowSilentOverride = false
) {
    bind<FirebaseDynamicLinkHandlerDelegate>() with singleton {
        FirebaseDynamicLinkHandlerProvider(instance())
    }
}
