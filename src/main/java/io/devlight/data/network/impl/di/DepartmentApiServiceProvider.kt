/*
 * Builds DepartmentApiService for Kodein from the Retrofit bound under retrofitTag.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.DepartmentApiService
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal class DepartmentApiServiceProvider(private val retrofitTag: String) : (NoArgBindingDI<Any>) -> DepartmentApiService {
    override fun invoke(singleton: NoArgBindingDI<Any>): DepartmentApiService {
        // The tag picks which bound Retrofit, and so which settings, build the service.
        return singleton.instance<Retrofit>(retrofitTag).create(DepartmentApiService::class.java)
    }
}
