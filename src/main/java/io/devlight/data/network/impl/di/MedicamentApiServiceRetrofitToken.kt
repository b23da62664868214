/*
 * Supplies the Retrofit type that MedicamentApiServiceCreator passes to typeToken for its lookup.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class MedicamentApiServiceRetrofitToken: TypeReference<Retrofit>()
