/*
 * Produces a PaymentCardApiService from a Retrofit that Kodein binds under the tag passed at
 * construction.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PaymentCardApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * The single retrofitTag means every invoke resolves the same tagged Retrofit binding in the
 * container.
 */
internal class PaymentCardApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> PaymentCardApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): PaymentCardApiService {
        // The type token is built from PaymentCardApiServiceRetrofitToken's superType, and the
        // unchecked cast narrows it to JVMTypeToken of Retrofit.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(PaymentCardApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit builds a runtime proxy implementing the interface.
        return retrofit.create(PaymentCardApiService::class.java)
    }
}
