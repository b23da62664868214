/*
 * Runs API calls behind a shared access token and retries a call once after a token refresh when
 * it fails as unauthorized. The token and refresh-token proxies come from TokenNetSource, so every
 * source built on it reads and clears the same stored values. performRequest waits for a token,
 * sends the request and, on a 401, refreshes the token and resends it.
 */
package io.devlight.data.network.impl.source.base

import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.impl.source.token.TokenProvider

open class TokenBaseNetSource<ApiService>(
    protected val apiService: ApiService,
    protected val tokenSource: TokenNetSource
) : BaseNetSource<ApiService>(apiService), TokenProvider {

    /**
     * 401 is compared with both the parsed error code and the HTTP status, so either one marks the
     * call as unauthorized.
     */
    private val unauthorizedHttpCodeCode = ResponseStatusCode.TOKEN_EXPIRED_401.code

    override val refreshTokenProxy: MutableProxy<String>
        get() = tokenSource.refreshTokenProxy

    override val tokenProxy: MutableProxy<String>
        get() = tokenSource.tokenProxy

    override suspend fun <ResponseModel> performRequest(
        request: suspend ApiService.(ApiService) -> ResponseModel
    ): ResponseModel {
        try {
            tokenSource.awaitToken()
            // The service is passed both as receiver and as argument, so request lambdas may use
            // either form.
            return request(apiService, apiService)
        } catch (e: Exception) {
            val apiException = e.parseApiErrorException()
            if (apiException.code != unauthorizedHttpCodeCode &&
                apiException.httpCode != unauthorizedHttpCodeCode
            ) {
                throw apiException
            }

            // Unauthorized: refresh the token, then retry the request once below
            try {
                if (!tokenSource.refreshToken()) {
                    tokenSource.awaitToken()
                }
            } catch (e: Exception) {
                // A failed refresh clears both tokens before the error is rethrown.
                tokenSource.tokenProxy.set("")
                tokenSource.refreshTokenProxy.set("")
                throw e.parseApiErrorException()
            }
        }
        // This is reached only after a successful refresh, and any failure of this second attempt,
        // not only another 401, clears both tokens.
        return try {
            request(apiService, apiService)
        } catch (e: Exception) {
            tokenSource.tokenProxy.set("")
            tokenSource.refreshTokenProxy.set("")
            throw e.parseApiErrorException()
        }
    }
}
