/*
 * Marks every outgoing request with a Platform header set to android.
 */
package io.devlight.data.network.impl.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class PlatformInterceptor : Interceptor {

    /**
     * header() replaces any Platform value already on the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("Platform", "android").build()
    )
}
