/*
 * Declares one suspend call turning a possibly null web URL into deep-link info.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.deeplink.DeepLinkInfoNetModel

interface DeepLinkNetSource {
    suspend fun parseWebUrlToDeepLinkInfo(webUrl: String?): DeepLinkInfoNetModel
}
