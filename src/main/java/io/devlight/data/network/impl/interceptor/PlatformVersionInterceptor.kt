/*
 * Adds the device's Android release string to every request as a Platform-Version header.
 */
package io.devlight.data.network.impl.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class PlatformVersionInterceptor : Interceptor {

    /**
     * orEmpty() sends an empty header instead of failing when the release is null.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("Platform-Version", Build.VERSION.RELEASE.orEmpty()).build()
    )
}
