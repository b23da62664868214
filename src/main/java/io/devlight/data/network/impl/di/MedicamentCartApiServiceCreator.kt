/*
 * Produces a MedicamentCartApiService from a Retrofit that Kodein binds under a tag given at
 * construction.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.MedicamentCartApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * Because it is a function of the binding context, an instance can be handed to Kodein as a
 * binding body.
 */
internal class MedicamentCartApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> MedicamentCartApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): MedicamentCartApiService {
        // GenericJVMTypeTokenDelegate pairs the generic token with the raw Retrofit class, and the
        // cast throws ClassCastException if the context is not DirectDIAware.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(MedicamentCartApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit generates the interface implementation at runtime.
        return retrofit.create(MedicamentCartApiService::class.java)
    }
}
