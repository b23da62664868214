/*
 * Configures the detail activity's Kodein container: it first inherits the parent container's
 * bindings under the given copy mode, then adds a LocationManager binding.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.location.LocationManager

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

class DiSetup(
    private val parentDI: () -> DI,
    private val copy: Copy,
    private val activity: MedicamentDetailNewActivity,
) : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) {
        builder.extend(parentDI.invoke(), copy = copy)
        // Provider binding: each retrieval builds a new LocationManager for this activity.
        builder.bind<LocationManager>() with builder.provider { LocationManager(activity) }
    }
}
