/*
 * Captures the MedicamentApiService type at runtime through TypeReference's superType, for Kodein.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.MedicamentApiService
import org.kodein.type.TypeReference

internal class MedicamentApiServiceLookupToken : TypeReference<MedicamentApiService>()
