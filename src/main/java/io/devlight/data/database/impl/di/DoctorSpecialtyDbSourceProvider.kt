/*
 * Supplies a DoctorSpecialtyDbSourceImpl to a Kodein no-argument binding by passing its class to
 * createInstance on the binding's direct DI.
 */
package io.devlight.data.database.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.database.impl.source.dictionary.DoctorSpecialtyDbSourceImpl

import org.kodein.di.bindings.NoArgBindingDI

internal object DoctorSpecialtyDbSourceProvider : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any {
        return provider.directDI.createInstance(DoctorSpecialtyDbSourceImpl::class)
    }
}
