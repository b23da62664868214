/*
 * Captures the LaboratoryApiService type at runtime through TypeReference's superType, for Kodein.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.LaboratoryApiService
import org.kodein.type.TypeReference

internal class LaboratoryApiServiceLookupToken : TypeReference<LaboratoryApiService>()
