/*
 * Binds a Boolean Proxy whose lambda reads the application's background flag, rather than
 * capturing its value when the binding runs.
 */
package io.devlight

import io.devlight.core.common.proxy.Proxy
import org.kodein.di.bindings.NoArgBindingDI

internal class BackgroundProxyBinding(
    private val application: Application
) : (NoArgBindingDI<*>) -> Proxy<Boolean> {

    override fun invoke(binding: NoArgBindingDI<*>): Proxy<Boolean> =
        Proxy {
            application.isAppOnBackground
        }
}
