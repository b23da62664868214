/*
 * Sets up the fragment's DI container: it extends the parent DI, which is fetched only when
 * invoked, using the given copy mode.
 */
package io.devlight.maintab

import io.devlight.location.LocationManager
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

private class MainTabFragmentDiSetup(
    private val parentDI: () -> DI,
    private val copy: Copy,
    private val fragment: MainTabFragment
) : (DI.MainBuilder) -> Unit {

    override fun invoke(mainBuilder: DI.MainBuilder) {
        mainBuilder.extend(parentDI(), copy = copy)
        // A provider binding builds a new LocationManager around the fragment on each lookup.
        mainBuilder.bind<LocationManager>().with(mainBuilder.provider { LocationManager(fragment) })
    }
}
