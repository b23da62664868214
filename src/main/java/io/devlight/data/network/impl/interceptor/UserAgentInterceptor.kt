/*
 * Replaces the User-Agent on every request with the app's version name and code and the Android
 * release.
 */
package io.devlight.data.network.impl.interceptor

import android.os.Build
import io.devlight.data.network.impl.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    /**
     * For example, version name 2.1 and code 45 on Android 13 give android/2.1 (45; Android 13).
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(
                "User-Agent",
                "android/${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE}; Android ${Build.VERSION.RELEASE.orEmpty()})"
            )
            .build()
    )
}
