/*
 * Configures a child DI container: it extends the parent container using the given copy mode, then
 * binds the activity as both MainNavigable and CityControllerInterface.
 */
package io.devlight.main

import io.devlight.core.platform.delegate.CityControllerInterface
import io.devlight.navigation.MainNavigable
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

class SubDiBuilder(
        private val parentDI: () -> DI,
        private val copy: Copy,
        private val activity: MainActivity
) : (DI.MainBuilder) -> Unit {
    override fun invoke(builder: DI.MainBuilder) {
        builder.apply {
            // The parent container is fetched only now, when the builder runs.
            extend(parentDI(), copy = copy)
            bind<MainNavigable>() with provider {
                activity
            }
            bind<CityControllerInterface>() with provider {
                activity
            }
        }
    }
}
