/*
 * Supplies AddressApiService to Kodein by fetching the Retrofit bound under retrofitTag and
 * letting Retrofit implement the interface.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AddressApiService
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal class AddressApiServiceProvider(private val retrofitTag: String) : (NoArgBindingDI<Any>) -> AddressApiService {
    override fun invoke(singleton: NoArgBindingDI<Any>): AddressApiService {
        // Each call makes a new proxy from that Retrofit.
        return singleton.instance<Retrofit>(retrofitTag).create(AddressApiService::class.java)
    }
}
