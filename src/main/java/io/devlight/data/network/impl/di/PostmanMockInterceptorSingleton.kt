package io.devlight.data.network.impl.di

import io.devlight.core.kodein.createInstance
import io.devlight.data.network.impl.interceptor.PostmanMockInterceptor
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Singleton creator that builds a [PostmanMockInterceptor] through the direct DI.
 */
object PostmanMockInterceptorSingleton : (NoArgBindingDI<Any>) -> Any {
    /**
     * Returns Any to match NoArgBindingDI<Any>. The PostmanMockInterceptor is created from this
     * binding's own directDI.
     */
    override operator fun invoke(singleton: NoArgBindingDI<Any>): Any = createInstance(singleton.directDI, PostmanMockInterceptor::class)
}
