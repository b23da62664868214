/*
 * TypeReference subclass capturing Retrofit, the same type AuthRetrofitTypeToken captures.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class RefreshTokenRetrofitTypeToken : TypeReference<Retrofit>()
