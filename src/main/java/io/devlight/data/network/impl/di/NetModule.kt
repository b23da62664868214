package io.devlight.data.network.impl.di

import android.content.Context
import okhttp3.OkHttpClient

// No interceptors are added to the builder.
fun configureOkHttpInterceptors(context: Context, okHttpClientBuilder: OkHttpClient.Builder) {
}
