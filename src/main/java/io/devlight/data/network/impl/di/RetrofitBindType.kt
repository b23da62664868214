/*
 * Kodein type token capturing Retrofit for typed binding lookups.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class RetrofitBindType : TypeReference<Retrofit>()
