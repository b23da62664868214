/*
 * Second TypeReference subclass for RefreshTokenApiService, separate from its Bind counterpart.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.RefreshTokenApiService
import org.kodein.type.TypeReference

internal class RefreshTokenApiServiceSingletonTypeToken : TypeReference<RefreshTokenApiService>()
