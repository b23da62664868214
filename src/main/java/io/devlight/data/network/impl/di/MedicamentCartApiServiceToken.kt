/*
 * Captures the MedicamentCartApiService type at runtime, so Kodein can match it by its type token.
 */
package io.devlight.data.network.impl.di

import io.devlight.data.network.impl.service.MedicamentCartApiService
import org.kodein.type.TypeReference

internal class MedicamentCartApiServiceToken: TypeReference<MedicamentCartApiService>()
