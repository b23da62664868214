/*
 * Turns RPC-style responses into a payload, a null or an ApiException. In these responses the HTTP
 * call succeeds but the body carries an error code. Each call goes through the inherited
 * performRequest, which already waits for a token and handles HTTP 401 retries. When the body
 * reports a JWT error, the token is refreshed and the request is sent once more, and the new
 * response is mapped the same way.
 */
package io.devlight.data.network.impl.source.base

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.RPCErrorCode
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.RPCResponseNetModel

open class RPCBaseNetSource<ApiService>(
    apiService: ApiService,
    tokenSource: TokenNetSource
) : TokenBaseNetSource<ApiService>(apiService, tokenSource) {

    suspend fun <ResponseModel : Any> performRPCRequest(
        request: suspend ApiService.() -> RPCResponseNetModel<ResponseModel>
    ): ResponseModel? {
        val model = performRequest { request(it) }
        when {
            // A zero-error body returns its payload, while not-found is reported as null rather
            // than thrown, so callers must treat null as an absent result.
            model.errorCode == RPCErrorCode.None.code -> {
                return model.data
            }
            model.errorCode == RPCErrorCode.GenericNotFoundError.code -> {
                return null
            }
            model.errorCode == RPCErrorCode.MissingJwtToken.code ||
                    model.errorCode == RPCErrorCode.ExpiredJwtToken.code ||
                    model.errorCode == RPCErrorCode.InvalidJwtToken.code -> {
                // JWT error: refresh the token and retry the request once
                try {
                    // When refreshToken reports false, the code waits on awaitToken instead before
                    // resending.
                    if (!tokenSource.refreshToken()) {
                        tokenSource.awaitToken()
                    }
                    // There is only one retry: a second JWT error falls to the else branch and is
                    // thrown instead of triggering another refresh.
                    val result = performRequest { request(it) }
                    when {
                        result.errorCode == RPCErrorCode.None.code -> {
                            return result.data
                        }
                        result.errorCode == RPCErrorCode.GenericNotFoundError.code -> {
                            return null
                        }
                        else -> throw result.createApiException()
                    }
                } catch (e: Exception) {
                    // Failures from the refresh, the resend or the mapping above all pass through
                    // parseApiErrorException before leaving this method.
                    throw e.parseApiErrorException()
                }
            }
            else -> throw model.createApiException()
        }
    }

    /**
     * The HTTP status is fixed at 200 because these errors arrive inside a successful response
     * body, and a missing error message becomes an empty string.
     */
    private fun  <T: Any> RPCResponseNetModel<in T>.createApiException(): ApiException {
        return ApiException(
            host = this.host,
            code = this.errorCode,
            message = this.errorMessage.orEmpty(),
            httpCode = ResponseStatusCode.OK_200.code
        )
    }
}
