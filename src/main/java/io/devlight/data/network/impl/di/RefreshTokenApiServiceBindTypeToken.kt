/*
 * Kodein TypeReference subclass capturing RefreshTokenApiService as a runtime type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.RefreshTokenApiService
import org.kodein.type.TypeReference

internal class RefreshTokenApiServiceBindTypeToken : TypeReference<RefreshTokenApiService>()
