/*
 * Refreshes the access and refresh tokens through RefreshTokenApiService and writes them into the
 * injected proxies. The mutex lives in the companion object, so every instance shares it and at
 * most one refresh runs at a time. A caller that gets false can call awaitToken to suspend until
 * the running refresh unlocks.
 */
package io.devlight.data.network.impl.source.token

import com.google.gson.JsonObject
import io.devlight.core.common.proxy.MutableProxy
import io.devlight.core.kodein.Tag
import io.devlight.data.network.impl.extension.asStringOrEmpty
import io.devlight.data.network.impl.service.RefreshTokenApiService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TokenNetSourceImpl(
    @Tag(tag = "TOKEN") override val tokenProxy: MutableProxy<String>,
    @Tag(tag = "REFRESH_TOKEN") override val refreshTokenProxy: MutableProxy<String>,
    private val refreshTokenService: RefreshTokenApiService,
) : TokenNetSource {

    override suspend fun awaitToken() {
        // Waits for a running refresh to finish, if any
        if (refreshTokenMutex.isLocked) {
            refreshTokenMutex.withLock { }
        }
    }

    override suspend fun refreshToken(): Boolean {
        // Another refresh is already in progress
        if (!refreshTokenMutex.tryLock())
            return false
        runCatching {
            isTokenRefreshed.set(false)
            val response: JsonObject = refreshTokenService.refreshToken {
                "refresh_token" to refreshTokenProxy.get()
            }
            tokenProxy.set(response["token"].asStringOrEmpty())
            refreshTokenProxy.set(response["refresh_token"].asStringOrEmpty())
            isTokenRefreshed.set(true)
        }
        // Reached even if the request throws, since runCatching captures the failure, so the lock
        // is released and true is returned.
        refreshTokenMutex.unlock()
        return true
    }

    private companion object {
        val refreshTokenMutex = Mutex()
        val isTokenRefreshed = AtomicBoolean(true)
    }
}
