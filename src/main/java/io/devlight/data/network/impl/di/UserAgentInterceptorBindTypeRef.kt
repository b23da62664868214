/*
 * Kodein type token for UserAgentInterceptor, captured by subclassing TypeReference.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.UserAgentInterceptor
import org.kodein.type.TypeReference

internal class UserAgentInterceptorBindTypeRef : TypeReference<UserAgentInterceptor>()
