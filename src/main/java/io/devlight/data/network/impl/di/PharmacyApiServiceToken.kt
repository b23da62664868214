/*
 * Captures the PharmacyApiService type at runtime, so Kodein can match it by type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PharmacyApiService
import org.kodein.type.TypeReference

internal class PharmacyApiServiceToken: TypeReference<PharmacyApiService>()
