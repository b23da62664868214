/*
 * Kodein binding that assembles a Retrofit by resolving each dependency from the container and
 * handing them to provideRetrofit.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.AppVersionInterceptor
import io.devlight.data.network.impl.interceptor.LocaleInterceptor
import io.devlight.data.network.impl.interceptor.PlatformInterceptor
import io.devlight.data.network.impl.interceptor.PlatformVersionInterceptor
import io.devlight.data.network.impl.interceptor.TokenInterceptor
import io.devlight.data.network.impl.interceptor.UTF8Interceptor
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit

internal object RetrofitBinding : (NoArgBindingDI<Any>) -> Retrofit {

    override fun invoke(binding: NoArgBindingDI<Any>): Retrofit {
        // Untyped lookups are inferred from provideRetrofit's parameter types, so reordering its
        // parameters changes what gets resolved; only the base URL uses a tag, and the fourth
        // argument is untagged, unlike in the date-second variant. The six interceptors are named
        // explicitly and passed in this fixed order, and any missing binding fails when the
        // Retrofit is first resolved.
        return provideRetrofit(
          binding.instance(),
          binding.instance("BASE_URL"),
          binding.instance(),
          binding.instance(),
          binding.instance(),
          binding.instance<TokenInterceptor>(),
          binding.instance<LocaleInterceptor>(),
          binding.instance<AppVersionInterceptor>(),
          binding.instance<PlatformInterceptor>(),
          binding.instance<PlatformVersionInterceptor>(),
          binding.instance<UTF8Interceptor>()
        )
    }

}
