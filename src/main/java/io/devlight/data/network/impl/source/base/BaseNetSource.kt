package io.devlight.data.network.impl.source.base

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.devlight.core.common.exception.ApiException
import io.devlight.data.network.impl.extension.getIfHasMember
import io.devlight.data.network.impl.extension.getMemberStringOrEmpty
import retrofit2.HttpException

/**
 * The request block gets the service both as receiver and as its argument.
 */
abstract class BaseNetSource<ApiService>(private val service: ApiService) {

    open suspend fun <ResponseModel> performRequest(
        request: suspend ApiService.(ApiService) -> ResponseModel
    ): ResponseModel = try {
        request(service, service)
    } catch (e: Exception) {
        throw e.parseApiErrorException()
    }
}

/**
 * An HTTP error becomes an ApiException carrying the URL, the error body's "code" (else the HTTP
 * status), its "message" (else the reason phrase) and the HTTP status. An ApiException is returned
 * as it is; any other failure (connection, cancellation) is rethrown unchanged.
 */
fun Exception.parseApiErrorException(): ApiException = when (this) {
    is ApiException -> this
    is HttpException -> {
        val response = response()
        val body: JsonObject? = try {
            response?.errorBody()?.string()?.let { JsonParser.parseString(it) }
                ?.takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }
        val code = try {
            body?.getIfHasMember("code")?.asInt
        } catch (e: Exception) {
            null
        } ?: code()
        ApiException(
            response?.raw()?.request?.url?.toString().orEmpty(),
            code,
            body?.getMemberStringOrEmpty("message")?.takeIf { it.isNotEmpty() } ?: message().orEmpty(),
            code(),
            this
        )
    }
    else -> throw this
}
