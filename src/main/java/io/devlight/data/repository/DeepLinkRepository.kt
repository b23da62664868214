/*
 * Hands out parsed deep-link info, with a Boolean flag or a suspend predicate deciding whether
 * reading consumes it. Web URLs are parsed into this info, and it can be cleared.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.deeplink.DeepLinkInfoRepoModel

interface DeepLinkRepository {

     /**
      * Both getter overloads default to consuming, through true or a predicate that always returns
      * true.
      */
     fun getDeepLinkInfo(consume: Boolean = true): DeepLinkInfoRepoModel?

     suspend fun getDeepLinkInfo(
          consume: suspend (deepLinkInfo: DeepLinkInfoRepoModel) -> Boolean = { true }
     ): DeepLinkInfoRepoModel?

     suspend fun parseAndSaveWebUrlToDeepLinkInfo(webUrl: String): Unit
     fun clearDeepLinkInfo()
}
