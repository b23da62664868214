/*
 * Declares the single Retrofit call that posts a JsonObjectBuilder-built body to the patient
 * token-refresh endpoint and returns the raw, unparsed JSON object.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject
import io.devlight.data.network.impl.json.JsonObjectBuilder
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@JvmSuppressWildcards
interface RefreshTokenApiService {

    @POST("patient/auth/refresh_token")
    @Headers(value = ["Authorization: token for replace"])
    suspend fun refreshToken(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): JsonObject

}
