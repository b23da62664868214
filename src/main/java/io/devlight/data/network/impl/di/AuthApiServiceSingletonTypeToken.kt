/*
 * Separate TypeReference subclass also capturing AuthApiService, a different class from the Bind
 * token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AuthApiService
import org.kodein.type.TypeReference

internal class AuthApiServiceSingletonTypeToken : TypeReference<AuthApiService>()
