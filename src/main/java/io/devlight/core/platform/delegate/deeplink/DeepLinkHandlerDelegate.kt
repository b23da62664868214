/*
 * Declares the contract for reading deep-link data and passing it to a caller-supplied predicate.
 */
package io.devlight.core.platform.delegate.deeplink

import io.devlight.model.deeplink.DeepLinkInfoModel

interface DeepLinkHandlerDelegate {

    fun getDeepLinkInfo(): DeepLinkInfoModel?

    suspend fun handleDeepLink(consumePredicate: suspend (DeepLinkInfoModel) -> Boolean)

}
