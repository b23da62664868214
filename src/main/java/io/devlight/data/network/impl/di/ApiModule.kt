/*
 * Wires the network layer into Kodein DI. It builds three Gson configurations on one shared base
 * of type adapters, wraps each in a DslGsonConverterFactory and a tagged converter set, and builds
 * Retrofit instances from them. Each chain is keyed by no tag, "RETROFIT_DATE_SECOND_CONVERTER" or
 * "TELEMED_URL", so a consumer picks a client by asking for that tag. Interceptors come as
 * singletons from interceptorModule. The TELEMED_URL client is assembled here through
 * provideRetrofit, which adds interceptors to a fresh OkHttpClient.Builder and hands the client
 * and factories to Retrofit.Builder.
 */
package io.devlight.data.network.impl.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.devlight.core.kodein.createInstance
import io.devlight.data.network.impl.deserializer.BooleanDeserializer
import io.devlight.data.network.impl.deserializer.DateDeserializer
import io.devlight.data.network.impl.deserializer.DateFromSecondDeserializer
import io.devlight.data.network.impl.deserializer.NullableDateDeserializer
import io.devlight.data.network.impl.deserializer.model.LaboratoryMyFeedbackNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.dictionary.ClinicNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.dictionary.DoctorClinicNetModelDeserializer
import io.devlight.data.network.impl.deserializer.model.loyalty.transaction.LoyaltyTransactionResponseNetModelDeserializer
import io.devlight.data.network.impl.factory.converter.DslGsonConverterFactory
import io.devlight.data.network.impl.interceptor.AppVersionInterceptor
import io.devlight.data.network.impl.interceptor.LocaleInterceptor
import io.devlight.data.network.impl.interceptor.PlatformInterceptor
import io.devlight.data.network.impl.interceptor.PlatformVersionInterceptor
import io.devlight.data.network.impl.interceptor.PostmanMockInterceptor
import io.devlight.data.network.impl.interceptor.TokenInterceptor
import io.devlight.data.network.impl.interceptor.UTF8Interceptor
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
import org.kodein.di.bindSet
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * 拦截器 Module
 *
 */
internal val interceptorModule = DI.Module(name = "ApiModuleInterceptorModule") {
    // Each interceptor is a singleton, so every OkHttp client that receives it shares one instance
    // and any state it holds. The instance is produced by createInstance from the container's
    // directDI.
    bind<TokenInterceptor>() with singleton {
        createInstance(directDI, TokenInterceptor::class)
    }
    bind<AppVersionInterceptor>() with singleton {
        createInstance(directDI, AppVersionInterceptor::class)
    }
    bind<PlatformInterceptor>() with singleton {
        createInstance(directDI, PlatformInterceptor::class)
    }
    bind<PlatformVersionInterceptor>() with singleton {
        createInstance(directDI, PlatformVersionInterceptor::class)
    }
    bind<LocaleInterceptor>() with singleton {
        createInstance(directDI, LocaleInterceptor::class)
    }
    bind<PostmanMockInterceptor>() with singleton {
        createInstance(directDI, PostmanMockInterceptor::class)
    }
    bind<UTF8Interceptor>() with singleton {
        createInstance(directDI, UTF8Interceptor::class)
    }
    bind<UserAgentInterceptor>() with singleton {
        createInstance(directDI, UserAgentInterceptor::class)
    }
}

/**
 * Shared starting point for all three Gson instances. It registers the model-specific
 * deserializers, the Boolean deserializer and a Date deserializer/serializer pair. It also turns
 * on pretty printing and serializeNulls, so null fields are written as JSON null instead of being
 * dropped. A new builder is returned on each call, so callers can add registrations without
 * affecting each other.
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

/**
 * The read timeout is 120 s, twice the 60 s write and connect timeouts. A new builder is returned
 * on each call.
 */
private fun provideOkHttpClientBuilder(): OkHttpClient.Builder {
    return OkHttpClient.Builder()
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
}

/**
 * Default Gson: the base adapters plus DateDeserializer and DateSerializer registered for
 * java.util.Date.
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
 * Same base as provideGson, but registers DateFromSecondDeserializer and DateToSecondSerializer
 * for java.util.Date instead.
 */
internal fun provideGsonWithDateSecondConverter(): Gson = getBaseGsonBuilder()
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
    bind<Gson>(tag = "RETROFIT_DATE_SECOND_CONVERTER") with singleton(creator = GsonWithDateSecondConverterBinding)
    // The TELEMED_URL Gson uses the base builder alone, with no Date registration beyond the one
    // in getBaseGsonBuilder.
    bind<Gson>(tag = "TELEMED_URL") with singleton { getBaseGsonBuilder().create() }
    // Bound with provider, not singleton, so each injection gets a new builder. Interceptors that
    // provideRetrofit adds to one client therefore never end up in another client built from this
    // binding.
    bind<OkHttpClient.Builder>() with provider { provideOkHttpClientBuilder() }

    // Each tagged converter factory pulls the Gson with the same tag. A mismatched tag would give
    // a client the wrong Date handling without any error.
    bind<DslGsonConverterFactory>() with singleton {
        DslGsonConverterFactory.create(instance<Gson>())
    }
    bind<DslGsonConverterFactory>(tag = "RETROFIT_DATE_SECOND_CONVERTER") with singleton {
        DslGsonConverterFactory.create(instance<Gson>(tag = "RETROFIT_DATE_SECOND_CONVERTER"))
    }
    bind<DslGsonConverterFactory>(tag = "TELEMED_URL") with singleton {
        DslGsonConverterFactory.create(instance<Gson>(tag = "TELEMED_URL"))
    }

    // bindSet declares the set and inSet adds the matching factory to it, so in this module each
    // converter set holds one factory. Retrofit receives the set by tag.
    bindSet<Converter.Factory>()
    bind<Converter.Factory>().inSet() with singleton { instance<DslGsonConverterFactory>() }
    bindSet<Converter.Factory>("RETROFIT_DATE_SECOND_CONVERTER")
    bind<Converter.Factory>("RETROFIT_DATE_SECOND_CONVERTER").inSet() with singleton {
        instance<DslGsonConverterFactory>(tag = "RETROFIT_DATE_SECOND_CONVERTER")
    }
    bindSet<Converter.Factory>("TELEMED_URL")
    bind<Converter.Factory>("TELEMED_URL").inSet() with singleton {
        instance<DslGsonConverterFactory>(tag = "TELEMED_URL")
    }
    // The call adapter set is untagged and shared by all Retrofit instances, including the
    // TELEMED_URL one.
    bindSet<CallAdapter.Factory>()
    bind<CallAdapter.Factory>().inSet() with singleton(creator = ResponseFactoryBinding)

    bind<Retrofit>() with singleton(creator = RetrofitBinding)
    bind<Retrofit>(tag = "RETROFIT_DATE_SECOND_CONVERTER") with singleton(creator = RetrofitWithDateSecondConverterBinding)
    // Built inline: the base URL is the String bound under TELEMED_URL, converters come from the
    // TELEMED_URL set, and UserAgentInterceptor is the only interceptor passed in.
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

/**
 * Key for BooleanDeserializer in getBaseGsonBuilder.
 */
private val booleanType = object : TypeToken<Boolean>() {}.type

/**
 * Key for the NullableDateDeserializer and NullableDateSerializer pair in getBaseGsonBuilder.
 */
private val nullableDateType = object : TypeToken<Date>() {}.type
/**
 * Key for the Date pairs added in provideGson and provideGsonWithDateSecondConverter.
 */
private val dateType = object : TypeToken<Date>() {}.type

/**
 * Builds one Retrofit from the given factories and client builder. The builder is mutated, so
 * callers pass a fresh one. Empty default sets leave Retrofit with only its built-in call adapters
 * and converters.
 */
internal fun provideRetrofit(
    context: Context,
    hostName: String,
    callAdapterFactories: Set<CallAdapter.Factory> = emptySet(),
    converterFactories: Set<Converter.Factory> = emptySet(),
    okHttpClientBuilder: OkHttpClient.Builder,
    vararg interceptors: Interceptor
): Retrofit {
    // Caller-supplied interceptors are added first. OkHttp runs application interceptors in the
    // order added, so these run before any that configureOkHttpInterceptors adds.
    interceptors.forEach { interceptor ->
        okHttpClientBuilder.addInterceptor(interceptor)
    }

    // Receives the same builder after the caller's interceptors have been added.
    configureOkHttpInterceptors(context, okHttpClientBuilder)

    val retrofitBuilder = Retrofit.Builder()
    // Retrofit consults factories in the order they were added, so the set's iteration order
    // decides which factory handles a type first.
    callAdapterFactories.forEach { factory ->
        retrofitBuilder.addCallAdapterFactory(factory)
    }

    converterFactories.forEach { factory ->
        retrofitBuilder.addConverterFactory(factory)
    }
    // The client is built only now, so it includes every interceptor added above. baseUrl throws
    // IllegalArgumentException if hostName is not a valid HTTP or HTTPS URL, or if its path does
    // not end in '/'.
    retrofitBuilder
        .client(
            okHttpClientBuilder.build()
        )
        .baseUrl(hostName)

    return retrofitBuilder.build()
}
