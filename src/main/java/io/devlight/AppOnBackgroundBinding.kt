/*
 * Produces a read-only property delegate for Kodein; the delegate keeps only the application
 * reference and does not cache the background flag.
 */
package io.devlight

import io.devlight.core.platform.delegate.property.ValDelegate
import kotlin.reflect.KProperty
import org.kodein.di.bindings.NoArgBindingDI

internal class AppOnBackgroundBinding(
    private val application: Application
) : (NoArgBindingDI<*>) -> ValDelegate<Boolean> {

    override fun invoke(binding: NoArgBindingDI<*>): ValDelegate<Boolean> {
        return object : ValDelegate<Boolean> {

            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
                // Each property read queries the application again, so callers see the current
                // state.
                return application.isAppOnBackground
            }
        }
    }
}
