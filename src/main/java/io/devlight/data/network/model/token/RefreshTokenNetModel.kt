/*
 * Gson-mapped response body holding an access token and a refresh token, plus an optional server
 * message.
 */
package io.devlight.data.network.model.token

import com.google.gson.annotations.SerializedName

data class RefreshTokenNetModel(
        @SerializedName("token")
        val token: String = "",
        @SerializedName("refresh_token")
        val refreshToken: String = "",
        @SerializedName("message")
        val message: String? = null,
) {

        /**
         * True only when both token strings are non-empty.
         */
        val hasTokens: Boolean
                get() = token.isNotEmpty() && refreshToken.isNotEmpty()

}
