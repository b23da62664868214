/*
 * Kodein no-argument binding supplying the Retrofit call adapter factory; the binding context goes
 * unused, and every call delegates to create().
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.factory.call.ResponseNetModelCallAdapterFactory
import org.kodein.di.bindings.NoArgBindingDI

internal object ResponseFactoryBinding : (NoArgBindingDI<Any>) -> ResponseNetModelCallAdapterFactory {


    override fun invoke(binding: NoArgBindingDI<Any>): ResponseNetModelCallAdapterFactory {
        return ResponseNetModelCallAdapterFactory.create()
    }

}
