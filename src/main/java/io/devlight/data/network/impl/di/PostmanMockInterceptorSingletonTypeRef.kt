/*
 * A separate TypeReference class for PostmanMockInterceptor, with the same type argument.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.interceptor.PostmanMockInterceptor
import org.kodein.type.TypeReference

internal class PostmanMockInterceptorSingletonTypeRef : TypeReference<PostmanMockInterceptor>()
