/*
 * Contract for awaiting and refreshing the tokens exposed through TokenProvider.
 */
package io.devlight.data.network.impl.source.token

interface TokenNetSource : TokenProvider {
    suspend fun awaitToken()
    suspend fun refreshToken(): Boolean
}
