/*
 * Builds the fragment's DI container. It extends the parent container, fetched through parentDI at
 * build time with the given copy mode, then adds a LocationManager binding tied to the fragment.
 */
package io.devlight.maintab.doctor

import io.devlight.location.LocationManager

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

class DoctorFragmentDiBuilder(
    private val parentDI: () -> DI,
    private val copy: Copy,
    private val fragment: DoctorFragment
) :
    (DI.MainBuilder) -> Unit {
    override fun invoke(mainBuilder: DI.MainBuilder) {
        mainBuilder.apply {
            // false forbids overriding parent bindings, so adding a binding that already exists in
            // the parent would fail.
            extend(parentDI(), false, copy)

            // The location manager is scoped to this fragment.
            bind<LocationManager>() with provider {
                // A provider binding builds a new LocationManager on every retrieval.
                LocationManager(fragment)
            }
        }
    }
}
