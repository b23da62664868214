/*
 * Kodein type token for PostmanMockInterceptor, captured by subclassing TypeReference.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.PostmanMockInterceptor
import org.kodein.type.TypeReference

internal class PostmanMockInterceptorBindTypeRef : TypeReference<PostmanMockInterceptor>()
