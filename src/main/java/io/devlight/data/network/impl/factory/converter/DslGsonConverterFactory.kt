/*
 * Converts request and response bodies with a GsonConverterFactory over the same Gson, except for
 * request parameters typed as a JsonObjectBuilder lambda. Those get a converter that sends the
 * built object's JSON with the UTF-8 JSON media type.
 */
package io.devlight.data.network.impl.factory.converter

import com.google.gson.Gson
import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.impl.json.jsonObject
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Gson conversion that also takes `JsonObjectBuilder.() -> Unit` request bodies: the block is run
 * on a new builder and the object it builds is sent.
 */
class DslGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * Built once and shared by both conversion directions.
     */
    private val gsonConverterFactory = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (!type.isJsonObjectBuilderBlock()) {
            return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }
        return Converter<JsonObjectBuilder.() -> Unit, RequestBody> { block ->
            gson.toJson(jsonObject(block)).toRequestBody(MEDIA_TYPE)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonConverterFactory.responseBodyConverter(type, annotations, retrofit)

    private fun Type.isJsonObjectBuilderBlock(): Boolean {
        // Kotlin's JsonObjectBuilder.() -> Unit reaches reflection as Function1, whose first
        // argument is often the wildcard ? super JsonObjectBuilder. The lower bound is therefore
        // checked first, with the upper bound as the fallback. Any other receiver type goes to
        // plain Gson.
        if (this !is ParameterizedType || getRawType(this) != Function1::class.java) return false
        val receiver = actualTypeArguments[0].let {
            if (it is WildcardType) (it.lowerBounds.firstOrNull() ?: it.upperBounds.first()) else it
        }
        return receiver == JsonObjectBuilder::class.java
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        fun create(gson: Gson) = DslGsonConverterFactory(gson)
    }
}
