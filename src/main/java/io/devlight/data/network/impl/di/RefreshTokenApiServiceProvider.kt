/*
 * Builds RefreshTokenApiService for Kodein from the Retrofit bound under retrofitTag, which
 * implements the interface as a proxy.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.RefreshTokenApiService
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal class RefreshTokenApiServiceProvider(private val retrofitTag: String) : (NoArgBindingDI<Any>) -> RefreshTokenApiService {
    override fun invoke(singleton: NoArgBindingDI<Any>): RefreshTokenApiService {
        // Each invocation makes a new proxy.
        return singleton.instance<Retrofit>(retrofitTag).create(RefreshTokenApiService::class.java)
    }
}
