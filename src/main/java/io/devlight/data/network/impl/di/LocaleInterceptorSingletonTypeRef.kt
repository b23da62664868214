/*
 * A separate TypeReference class for LocaleInterceptor, with the same type argument.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.LocaleInterceptor
import org.kodein.type.TypeReference

internal class LocaleInterceptorSingletonTypeRef : TypeReference<LocaleInterceptor>()
