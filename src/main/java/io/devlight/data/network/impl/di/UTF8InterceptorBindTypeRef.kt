/*
 * Kodein type token carrying UTF8Interceptor through its TypeReference superclass.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.UTF8Interceptor
import org.kodein.type.TypeReference

internal class UTF8InterceptorBindTypeRef : TypeReference<UTF8Interceptor>()
