/*
 * Adds the module's BuildConfig version name and code as App-Version and App-Version-Code headers
 * to each request, replacing any earlier headers of those names.
 */
package io.devlight.data.network.impl.interceptor

import io.devlight.data.network.impl.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

class AppVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("App-Version", BuildConfig.VERSION_NAME)
            .header("App-Version-Code", BuildConfig.VERSION_CODE.toString())
            .build()
    )
}
