/*
 * Kodein type token capturing OkHttpClient.Builder for typed binding lookups.
 */
package io.devlight.data.network.impl.di

import okhttp3.OkHttpClient
import org.kodein.type.TypeReference

internal class OkHttpClientBuilderBindType : TypeReference<OkHttpClient.Builder>()
