/*
 * Builds a MedicamentApiService by fetching a tagged Retrofit from Kodein and letting it create
 * the service.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.MedicamentApiService
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * retrofitTag is fixed at construction, so every invoke resolves the same tagged binding.
 */
internal class MedicamentApiServiceCreator(private val retrofitTag: String) :
    (NoArgBindingDI<Any>) -> MedicamentApiService {

    // Looks up the Retrofit instance bound under the given tag and builds the service from it.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgBindingDI<Any>): MedicamentApiService {
        // superType yields the Retrofit type, and the unchecked cast is suppressed because
        // typeToken returns an untyped token.
        val retrofit: Retrofit = (binding as DirectDIAware).directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(MedicamentApiServiceRetrofitToken().superType) as JVMTypeToken<Retrofit>,
                Retrofit::class.java
            ),
            retrofitTag
        )

        // Retrofit.create returns a dynamic proxy for the interface.
        return retrofit.create(MedicamentApiService::class.java)
    }
}
