/*
 * Sends a web URL, built by a JsonObjectBuilder lambda, and gets back the matching deep-link data.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.deeplink.DeepLinkInfoNetModel
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface DeepLinkApiService {

    @POST("general/parse_url_to_ma")
    suspend fun parseWebUrlToDeepLinkInfo(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): DeepLinkInfoNetModel
}
