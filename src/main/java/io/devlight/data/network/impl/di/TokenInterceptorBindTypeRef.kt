/*
 * Kodein type token carrying TokenInterceptor through its TypeReference superclass.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.TokenInterceptor
import org.kodein.type.TypeReference

internal class TokenInterceptorBindTypeRef : TypeReference<TokenInterceptor>()
