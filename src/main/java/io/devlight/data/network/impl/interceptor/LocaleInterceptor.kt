/*
 * Stamps each outgoing request with an Accept-Language header holding the language of the current
 * locale.
 */
package io.devlight.data.network.impl.interceptor

import io.devlight.core.common.language.Language
import io.devlight.core.common.proxy.Proxy
import io.devlight.core.kodein.Tag
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server the app's current language.
 */
class LocaleInterceptor(
    @Tag(tag = "LANGUAGE") private val languageProxy: Proxy<Language>
) : Interceptor {

    /**
     * The proxy is read on every request, so a language switch applies from the next call on;
     * header() replaces any value already set.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept-Language", languageProxy.get().locale.language)
            .build()
    )
}
