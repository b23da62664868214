/*
 * Builds a PharmacyApiService by reading a tagged Retrofit from Kodein and creating the service
 * from it.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PharmacyApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * Since it is a function of the binding context, an instance can serve as a Kodein binding body.
 */
internal class PharmacyApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> PharmacyApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): PharmacyApiService {
        // The cast throws ClassCastException if the context is not DirectDIAware, and the tag
        // narrows the search to one Retrofit.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PharmacyApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit generates an implementation of the interface at runtime.
        return retrofit.create(PharmacyApiService::class.java)
    }
}
