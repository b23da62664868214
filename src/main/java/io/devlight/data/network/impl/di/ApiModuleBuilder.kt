/*
 * Registers the network stack in a Kodein container: Gson instances, OkHttpClient builders,
 * converter and call-adapter factory sets, and three Retrofit singletons (untagged,
 * "RETROFIT_DATE_SECOND_CONVERTER" and "TELEMED_URL"). Each factory function receives one untagged
 * dependency resolved through instance(). The tag on a binding only selects which slot that result
 * fills.
 */
package io.devlight.data.network.impl.di

import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.kodein.di.*
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

internal object ApiModuleBuilder : (DI.Builder) -> Unit {

    override fun invoke(builder: DI.Builder) {
        with(builder) {

            import(interceptorModule)

            bind<Gson>() with singleton { gsonSingleton(instance()) }
            bind<Gson>("RETROFIT_DATE_SECOND_CONVERTER") with singleton { retrofitDateSecondConverterGson(instance()) }

            // Bound as a provider rather than a singleton, so each lookup gets a new builder
            // instead of one shared, mutated instance.
            bind<OkHttpClient.Builder>() with provider { okHttpClientBuilderProvider(instance()) }

            // The set must be declared with bindSet before inSet entries are added under the same
            // type and tag.
            bindSet<Converter.Factory>()
            bind<Converter.Factory>().inSet() with singleton { dslGsonConverterFactory(instance()) }

            bindSet<Converter.Factory>("RETROFIT_DATE_SECOND_CONVERTER")
            bind<Converter.Factory>("RETROFIT_DATE_SECOND_CONVERTER").inSet() with singleton { dslGsonConverterFactoryTagged(instance()) }

            bindSet<CallAdapter.Factory>()
            bind<CallAdapter.Factory>().inSet() with singleton { responseNetModelCallAdapterFactory(instance()) }

            bind<Retrofit>() with singleton { retrofit(instance()) }
            bind<Retrofit>("RETROFIT_DATE_SECOND_CONVERTER") with singleton { retrofitDateSecondConverter(instance()) }

            bind<Gson>("TELEMED_URL") with singleton { telemedGson(instance()) }
            bindSet<Converter.Factory>("TELEMED_URL")
            bind<Converter.Factory>("TELEMED_URL").inSet() with singleton { telemedDslGsonConverterFactory(instance()) }
            bind<Retrofit>("TELEMED_URL") with singleton { telemedRetrofit(instance()) }

        }
    }

}
