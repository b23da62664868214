/*
 * Kodein type token for PlatformInterceptor, captured by subclassing TypeReference.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.PlatformInterceptor
import org.kodein.type.TypeReference

internal class PlatformInterceptorBindTypeRef : TypeReference<PlatformInterceptor>()
