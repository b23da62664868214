/*
 * Bridges a no-argument DI binding to a fragment: each invocation reads the fragment's
 * locationManager at that moment and ignores the binding context.
 */
package io.devlight.maintab

import io.devlight.location.LocationManager
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Provides the fragment's [LocationManager] to DI bindings.
 */
class LocationManagerProvider(
    private val fragment: MainTabFragment
) : (NoArgBindingDI<*>) -> LocationManager {

    override fun invoke(provider: NoArgBindingDI<*>) = fragment.locationManager

}
