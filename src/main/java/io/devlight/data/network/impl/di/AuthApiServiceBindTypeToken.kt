/*
 * Kodein TypeReference subclass capturing AuthApiService as a runtime type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AuthApiService
import org.kodein.type.TypeReference

internal class AuthApiServiceBindTypeToken : TypeReference<AuthApiService>()
