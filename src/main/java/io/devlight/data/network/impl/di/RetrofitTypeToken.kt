/*
 * Kodein TypeReference subclass capturing plain Retrofit; sibling tokens capture it too.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class RetrofitTypeToken : TypeReference<Retrofit>()
