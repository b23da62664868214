/*
 * Exposes the mutable proxies holding the access token and the refresh token.
 */
package io.devlight.data.network.impl.source.token

import io.devlight.core.common.proxy.MutableProxy

interface TokenProvider {
    val tokenProxy: MutableProxy<String>
    val refreshTokenProxy: MutableProxy<String>
}
