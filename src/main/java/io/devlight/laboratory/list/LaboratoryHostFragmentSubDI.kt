/*
 * Builds the laboratory host's child DI container. It first extends the parent container with the
 * given copy mode, then binds the map and list view-model interfaces and the location manager to
 * providers built from the host fragment. Both view-model interfaces are bound with
 * LaboratoryViewModel as the provided type, and each provider function is handed the same
 * fragment.
 */
package io.devlight.laboratory.list

import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.location.LocationManager
import io.devlight.laboratory.list.list.LaboratoryListViewModelInterface
import io.devlight.laboratory.list.map.LaboratoryMapViewModelInterface

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bindings.Provider
import org.kodein.type.generic

class LaboratoryHostFragmentSubDI(
    private val parentDI: () -> DI,
    private val copy: Copy,
    private val fragment: LaboratoryHostFragment
) : (DI.MainBuilder) -> Unit {

    override fun invoke(builder: DI.MainBuilder) {

        // Extending runs before the Bind calls, so the parent's bindings are already in the
        // builder when the local bindings are declared.
        builder.extend(parentDI(), copy = copy)

        with(builder) {

            // As a Provider binding, the provider function is called again on every retrieval
            // instead of the result being kept by this container.
            Bind(generic<LaboratoryMapViewModelInterface<LaboratoryLaunchRequest>>(), tag = null, overrides = null) with Provider(
                contextType,
                generic<LaboratoryViewModel>(),
                DiMapViewModelProvider(fragment = fragment)
            )

            Bind(generic<LaboratoryListViewModelInterface<LaboratoryLaunchRequest>>(), tag = null, overrides = null) with Provider(
                contextType,
                generic<LaboratoryViewModel>(),
                DiListViewModelProvider(fragment)
            )

            Bind(generic<LocationManager>(), tag = null, overrides = null) with Provider(
                contextType,
                generic<LocationManager>(),
                DiLocationManagerProvider(fragment)
            )
        }
    }
}
