/*
 * Supplies the activity's location manager to a Kodein no-argument binding. The binding context it
 * receives is ignored.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.location.LocationManager
import org.kodein.di.bindings.NoArgBindingDI

private class LocationManagerProvider(
    private val activity: MedicamentDetailNewActivity,
) : (NoArgBindingDI<*>) -> LocationManager {

    override fun invoke(provider: NoArgBindingDI<*>): LocationManager {
        return activity.locationManager
    }

}
