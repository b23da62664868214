/*
 * Kodein type token carrying LocaleInterceptor through its TypeReference superclass.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.LocaleInterceptor
import org.kodein.type.TypeReference

internal class LocaleInterceptorBindTypeRef : TypeReference<LocaleInterceptor>()
