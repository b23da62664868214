/*
 * Builds a LaboratoryApiService from a Retrofit that Kodein holds under a given tag.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.LaboratoryApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * Since it is a function of the binding context, an instance can serve as a Kodein binding body.
 */
internal class LaboratoryApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> LaboratoryApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): LaboratoryApiService {
        // The cast to DirectDIAware throws ClassCastException if the context is not one, and the
        // tag narrows the search to one Retrofit.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(LaboratoryApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // The Retrofit proxy implements the interface's declared calls.
        return retrofit.create(LaboratoryApiService::class.java)
    }
}
