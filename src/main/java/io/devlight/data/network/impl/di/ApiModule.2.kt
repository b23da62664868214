package io.devlight.data.network.impl.di

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.devlight.data.network.impl.deserializer.BooleanDeserializer
import io.devlight.data.network.impl.deserializer.DateDeserializer
import io.devlight.data.network.impl.deserializer.DateFromSecondDeserializer
import io.devlight.data.network.impl.deserializer.NullableDateDeserializer
import io.devlight.data.network.impl.deserializer.model.LaboratoryMyFeedbackNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.dictionary.ClinicNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.dictionary.DoctorClinicNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.loyalty.transaction.LoyaltyTransactionResponseNetModelDeserializer
import io.devlight.data.network.impl.factory.converter.DslGsonConverterFactory
import io.devlight.data.network.impl.interceptor.UserAgentInterceptor
import io.devlight.data.network.impl.serializer.DateSerializer
import io.devlight.data.network.impl.serializer.DateToSecondSerializer
import io.devlight.data.network.impl.serializer.NullableDateSerializer
import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel
import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * setPrettyPrinting indents every serialized body, and serializeNulls writes null fields as JSON
 * null instead of omitting them.
 */
private fun getBaseGsonBuilder(): GsonBuilder = GsonBuilder()
    .registerTypeAdapter(
        object : TypeToken<ClinicNetModel>() {}.type,
        ClinicNetModelDeserializer()
    )
    .registerTypeAdapter(
        object : TypeToken<LaboratoryMyFeedbackNetModel>() {}.type,
        LaboratoryMyFeedbackNetModelDeserializer()
    )
    .registerTypeAdapter(
        object : TypeToken<DoctorClinicNetModel>() {}.type,
        DoctorClinicNetModelDeserializer()
    )
    .registerTypeAdapter(
        object : TypeToken<LoyaltyTransactionResponseNetModel>() {}.type,
        LoyaltyTransactionResponseNetModelDeserializer()
    )
    .registerTypeAdapter(booleanType, BooleanDeserializer(false))
    .registerTypeAdapter(
        nullableDateType,
        NullableDateDeserializer()
    )
    .registerTypeAdapter(
        nullableDateType,
        NullableDateSerializer()
    )
    .setPrettyPrinting()
    .serializeNulls()

private fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
    val builder = OkHttpClient.Builder()
    return builder
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
}

/**
 * These Date adapters are registered after the base builder's ones for the same type, and Gson
 * consults later registrations first.
 */
private fun provideGson(): Gson = getBaseGsonBuilder()
    .registerTypeAdapter(
        dateType,
        DateDeserializer()
    )
    .registerTypeAdapter(
        dateType,
        DateSerializer()
    )
    .create()

/**
 * Same as provideGson except that the second-based Date adapters are used.
 */
private fun provideGsonWithDateSecondConverter(): Gson = getBaseGsonBuilder()
    .registerTypeAdapter(
        dateType,
        DateFromSecondDeserializer()
    )
    .registerTypeAdapter(
        dateType,
        DateToSecondSerializer()
    )
    .create()

val apiModule = DI.Module("apiModule") {
    import(interceptorModule)

    bind<Gson>() with singleton { provideGson() }
    bind<Gson>(tag = "RETROFIT_DATE_SECOND_CONVERTER") with singleton { provideGsonWithDateSecondConverter() }
    // Bound as a provider so each request gets a new builder; provideRetrofit adds interceptors to
    // it, and a shared builder would collect them from every Retrofit built.
    bind<OkHttpClient.Builder>() with provider { provideOkHttpClientBuilder() }

    bind<DslGsonConverterFactory>() with singleton {
        DslGsonConverterFactory.create(instance<Gson>())
    }
    bind<DslGsonConverterFactory>(tag = "RETROFIT_DATE_SECOND_CONVERTER") with singleton {
        DslGsonConverterFactory.create(instance<Gson>(tag = "RETROFIT_DATE_SECOND_CONVERTER"))
    }
    bind<DslGsonConverterFactory>(tag = "TELEMED_URL") with singleton {
        DslGsonConverterFactory.create(instance<Gson>(tag = "TELEMED_URL"))
    }

    bind<Retrofit>(tag = "TELEMED_URL") with singleton {
        provideRetrofit(
            instance<Context>(),
            instance<String>(tag = "TELEMED_URL"),
            instance<Set<CallAdapter.Factory>>(),
            instance<Set<Converter.Factory>>(tag = "TELEMED_URL"),
            instance<OkHttpClient.Builder>(),
            instance<UserAgentInterceptor>()
        )
    }
}

private val interceptorModule = DI.Module("interceptorModule") {
}

private val booleanType = object : TypeToken<Boolean>() {}.type

/**
 * Both tokens resolve to the same java.util.Date type, since Kotlin nullability leaves no trace in
 * the Type, so Gson keys their adapters identically.
 */
private val nullableDateType = object : TypeToken<Date>() {}.type
private val dateType = object : TypeToken<Date>() {}.type

private fun provideRetrofit(
    context: Context,
    hostName: String,
    callAdapterFactories: Set<CallAdapter.Factory> = emptySet(),
    converterFactories: Set<Converter.Factory> = emptySet(),
    okHttpClientBuilder: OkHttpClient.Builder,
    vararg interceptors: Interceptor
): Retrofit {
    // OkHttp runs application interceptors in the order added, so these run before any that
    // configureOkHttpInterceptors adds.
    interceptors.forEach { interceptor ->
        okHttpClientBuilder.addInterceptor(interceptor)
    }

    configureOkHttpInterceptors(context, okHttpClientBuilder)

    val retrofitBuilder = Retrofit.Builder()
    callAdapterFactories.forEach { factory ->
        retrofitBuilder.addCallAdapterFactory(factory)
    }

    // Retrofit tries converter factories in insertion order and uses the first that accepts a
    // type, so the set's iteration order decides which one wins.
    converterFactories.forEach { factory ->
        retrofitBuilder.addConverterFactory(factory)
    }
    // The client is built only after every interceptor is added, because later changes to the
    // builder would not reach it. Retrofit rejects a base URL whose path does not end in "/".
    retrofitBuilder
        .client(
            okHttpClientBuilder.build()
        )
        .baseUrl(hostName)

    return retrofitBuilder.build()
}
