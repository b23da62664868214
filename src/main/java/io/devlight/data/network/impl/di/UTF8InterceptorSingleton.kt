package io.devlight.data.network.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.network.impl.interceptor.UTF8Interceptor
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Singleton creator that builds a [UTF8Interceptor] through the direct DI.
 */
object UTF8InterceptorSingleton : (NoArgBindingDI<Any>) -> Any {
    /**
     * Typed Any to fit NoArgBindingDI<Any>, so callers must cast the result to UTF8Interceptor.
     */
    override operator fun invoke(singleton: NoArgBindingDI<Any>): Any = createInstance(singleton.directDI, UTF8Interceptor::class)
}
