/*
 * Supplies a DoctorDbSourceImpl to a Kodein no-argument binding, built through createInstance on
 * the binding's direct DI.
 */
package io.devlight.data.database.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.database.impl.source.DoctorDbSourceImpl

import org.kodein.di.bindings.NoArgBindingDI

internal object DoctorDbSourceProvider : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any {
        return provider.directDI.createInstance(DoctorDbSourceImpl::class)
    }
}
