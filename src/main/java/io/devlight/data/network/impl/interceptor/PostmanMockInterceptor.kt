package io.devlight.data.network.impl.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * For a Postman mock server: asks it to pick the saved example that matches the request body too.
 */
class PostmanMockInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("x-mock-match-request-body", "true").build()
    )
}
