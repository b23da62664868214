package io.devlight.data.network.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.network.impl.interceptor.TokenInterceptor
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Singleton creator that builds a [TokenInterceptor] through the direct DI.
 */
object TokenInterceptorSingleton : (NoArgBindingDI<Any>) -> Any {
    /**
     * Typed Any to fit NoArgBindingDI<Any>, so callers must cast the result to TokenInterceptor.
     */
    override operator fun invoke(singleton: NoArgBindingDI<Any>): Any = createInstance(singleton.directDI, TokenInterceptor::class)
}
