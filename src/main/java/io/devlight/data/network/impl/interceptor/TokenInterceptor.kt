package io.devlight.data.network.impl.interceptor

import io.devlight.core.common.proxy.Proxy
import io.devlight.core.kodein.Tag
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Requests that declare "Authorization: token for replace" go out with the stored access token;
 * with no token stored the header is dropped.
 */
class TokenInterceptor(
    @Tag(tag = "TOKEN") private val tokenProxy: Proxy<String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AUTHORIZATION) != TOKEN_PLACEHOLDER) return chain.proceed(request)
        val token = tokenProxy.get()
        val builder = request.newBuilder().removeHeader(AUTHORIZATION)
        if (token.isNotEmpty()) builder.header(AUTHORIZATION, "Bearer $token")
        return chain.proceed(builder.build())
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
        const val TOKEN_PLACEHOLDER = "token for replace"
    }
}
