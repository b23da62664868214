/*
 * Turns a Retrofit that Kodein holds under a tag into a DeliveryApiService.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DeliveryApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * retrofitTag picks which tagged Retrofit binding the lookup uses.
 */
class DeliveryApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> DeliveryApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): DeliveryApiService {
        // The type comes from DeliveryApiServiceRetrofitToken's superType, and the cast throws
        // ClassCastException if the context is not DirectDIAware.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(DeliveryApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit generates a runtime implementation of the service interface.
        return retrofit.create(DeliveryApiService::class.java)
    }
}
