/*
 * Declares storage for one pending deep link. Reads can consume it, either by a flag or by a
 * suspend predicate that sees it first.
 */
package io.devlight.data.local.source

import io.devlight.data.local.model.DeepLinkInfoLocalModel

@Suppress("UNUSED")
interface DeepLinkLocalSource {

    fun setDeepLinkInfo(deepLinkInfo: DeepLinkInfoLocalModel)

    fun getDeepLinkInfo(consume: Boolean = true): DeepLinkInfoLocalModel?

    suspend fun getDeepLinkInfo(consume: suspend (deepLinkInfo: DeepLinkInfoLocalModel) -> Boolean = { true }): DeepLinkInfoLocalModel?

    fun clearDeepLinkInfo()
}
