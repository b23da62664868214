/*
 * Captures the Retrofit type at runtime through TypeReference's superType, for Kodein lookups.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class AddressApiServiceRetrofitToken: TypeReference<Retrofit>()
