/*
 * Turns a Retrofit that Kodein binds under a construction-time tag into a YourModelNameApiService.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.YourModelNameApiService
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
class YourModelNameApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> YourModelNameApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): YourModelNameApiService {
        // YourModelNameApiServiceRetrofitToken's superType supplies the Retrofit type, and the
        // cast throws ClassCastException if the context is not DirectDIAware.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(YourModelNameApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit creates a runtime proxy implementing the interface.
        return retrofit.create(YourModelNameApiService::class.java)
    }
}
