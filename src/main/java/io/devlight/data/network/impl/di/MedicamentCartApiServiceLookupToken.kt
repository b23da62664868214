/*
 * Captures the MedicamentCartApiService type at runtime through TypeReference's superType, for
 * Kodein lookups.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.MedicamentCartApiService
import org.kodein.type.TypeReference

internal class MedicamentCartApiServiceLookupToken : TypeReference<MedicamentCartApiService>()
