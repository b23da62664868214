/*
 * Supplies an FcmNotificationDbSourceImpl to a Kodein no-argument binding through createInstance
 * on the binding's direct DI, and returns it typed as Any.
 */
package io.devlight.data.database.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.database.impl.source.fcm.FcmNotificationDbSourceImpl

import org.kodein.di.bindings.NoArgBindingDI

internal object FcmNotificationDbSourceProvider : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any {
        return provider.directDI.createInstance(FcmNotificationDbSourceImpl::class)
    }
}
