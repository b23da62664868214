/*
 * Kodein type token for PlatformVersionInterceptor, captured through its TypeReference generic
 * superclass.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.PlatformVersionInterceptor
import org.kodein.type.TypeReference

internal class PlatformVersionInterceptorBindTypeRef : TypeReference<PlatformVersionInterceptor>()
