/*
 * TypeReference subclass capturing Retrofit; several sibling classes capture the same type.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class AuthRetrofitTypeToken : TypeReference<Retrofit>()
