/*
 * Resolves a web URL into deep-link data by sending it to DeepLinkApiService inside the
 * performRequest wrapper inherited from BaseNetSource.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.DeepLinkApiService
import io.devlight.data.network.impl.source.base.BaseNetSource
import io.devlight.data.network.model.deeplink.DeepLinkInfoNetModel
import io.devlight.data.network.source.DeepLinkNetSource

internal class DeepLinkNetSourceImpl(
    apiService: DeepLinkApiService
) : BaseNetSource<DeepLinkApiService>(apiService), DeepLinkNetSource {

    override suspend fun parseWebUrlToDeepLinkInfo(webUrl: String?): DeepLinkInfoNetModel =
        performRequest { service ->
            service.parseWebUrlToDeepLinkInfo {
                "weburl" to webUrl
            }
        }
}
