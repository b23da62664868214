/*
 * Supplies the Retrofit type that DeliveryApiServiceCreator turns into a typeToken for its lookup.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class DeliveryApiServiceRetrofitToken: TypeReference<Retrofit>()
