/*
 * Captures the AddressApiService type at runtime, so Kodein can match it by type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.AddressApiService
import org.kodein.type.TypeReference

internal class AddressApiServiceToken: TypeReference<AddressApiService>()
