/*
 * Kodein TypeReference subclass capturing Retrofit, the same captured type as RetrofitTypeToken.
 */
package io.devlight.data.network.impl.di

import org.kodein.type.TypeReference
import retrofit2.Retrofit

internal class DepartmentRetrofitTypeToken : TypeReference<Retrofit>()
