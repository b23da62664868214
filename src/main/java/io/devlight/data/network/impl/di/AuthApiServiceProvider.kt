/*
 * Supplies AuthApiService to Kodein by resolving the Retrofit tagged retrofitTag and letting
 * Retrofit implement the interface.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AuthApiService
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal class AuthApiServiceProvider(private val retrofitTag: String) : (NoArgBindingDI<Any>) -> AuthApiService {
    override fun invoke(singleton: NoArgBindingDI<Any>): AuthApiService {
        // Every invocation returns a newly created proxy.
        return singleton.instance<Retrofit>(retrofitTag).create(AuthApiService::class.java)
    }
}
