/*
 * Supplies a MedicamentCartDbSourceImpl to a Kodein no-argument binding through createInstance on
 * the binding's direct DI, and returns it typed as Any.
 */
package io.devlight.data.database.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.database.impl.source.cart.MedicamentCartDbSourceImpl

import org.kodein.di.bindings.NoArgBindingDI

internal object MedicamentCartDbSourceProvider : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any {
        return provider.directDI.createInstance(MedicamentCartDbSourceImpl::class)
    }
}
