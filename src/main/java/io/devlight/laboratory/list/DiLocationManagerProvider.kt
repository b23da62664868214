/*
 * Kodein provider lambda that ignores its binding context and hands out the location manager the
 * fragment holds.
 */
package io.devlight.laboratory.list

import io.devlight.location.LocationManager
import org.kodein.di.bindings.NoArgBindingDI

internal class DiLocationManagerProvider(private val fragment: LaboratoryHostFragment) : (NoArgBindingDI<out Any>) -> LocationManager {

    override fun invoke(provider: NoArgBindingDI<out Any>): LocationManager = fragment.locationManager
}
