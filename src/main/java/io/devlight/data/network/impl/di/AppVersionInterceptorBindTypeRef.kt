/*
 * Kodein type token for AppVersionInterceptor, read from this class's generic superclass.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.AppVersionInterceptor
import org.kodein.type.TypeReference

internal class AppVersionInterceptorBindTypeRef : TypeReference<AppVersionInterceptor>()
