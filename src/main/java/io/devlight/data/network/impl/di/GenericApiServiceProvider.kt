package io.devlight.data.network.impl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

/**
 * Result is typed Any, so callers cast it to serviceClass, the interface Retrofit implements;
 * Retrofit comes from retrofitTag.
 */
internal class GenericApiServiceProvider(private val retrofitTag: String, private val serviceClass: Class<out Any>) : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgBindingDI<Any>): Any {
        val retrofit = singleton.instance<Retrofit>(retrofitTag)
        return retrofit.create(serviceClass)
    }
}
