/*
 * Captures the PharmacyApiService type at runtime through TypeReference's superType, for Kodein.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.PharmacyApiService
import org.kodein.type.TypeReference

internal class PharmacyApiServiceLookupToken : TypeReference<PharmacyApiService>()
