/*
 * Rewrites each intercepted request URL, turning every encoded "%26" and "%3D" back into "&" and
 * "=", then sends the rebuilt request down the chain.
 */
package io.devlight.data.network.impl.interceptor

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UTF8Interceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestUrl: HttpUrl = chain.request().url

        val builder: Request.Builder = chain.request().newBuilder()
        // For example, "?q=a%26b%3Dc" becomes "?q=a&b=c".
        val requestDecodedUrl: String = requestUrl
            .toString()
            .replace("%26", "&")
            .replace("%3D", "=")
        builder.url(requestDecodedUrl)
        return chain.proceed(builder.build())
    }
}
