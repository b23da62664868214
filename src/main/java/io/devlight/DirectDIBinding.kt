/*
 * Binds the binding context's own DirectDI so dependents can resolve further instances directly.
 */
package io.devlight

import org.kodein.di.DirectDI
import org.kodein.di.bindings.NoArgBindingDI

internal object DirectDIBinding : (NoArgBindingDI<*>) -> DirectDI {

    override fun invoke(binding: NoArgBindingDI<*>): DirectDI {
        return binding.directDI
    }
}
