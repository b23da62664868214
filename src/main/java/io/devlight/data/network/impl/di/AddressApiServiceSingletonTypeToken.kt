/*
 * Kodein TypeReference subclass capturing AddressApiService as a runtime type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AddressApiService
import org.kodein.type.TypeReference

internal class AddressApiServiceSingletonTypeToken : TypeReference<AddressApiService>()
