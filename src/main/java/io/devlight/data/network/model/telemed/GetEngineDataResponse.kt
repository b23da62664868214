/*
 * Gson model of the reply carrying API, chat and group URLs, an application id, and an
 * authorization key and secret.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * Only groupUrl is nullable, but with no no-arg constructor Gson can still leave the other Strings
 * null when their keys are absent.
 */
data class GetEngineDataResponse(
    @SerializedName("api_url")
    val apiUrl: String,
    @SerializedName("application_id")
    val applicationId: String,
    @SerializedName("authorization_key")
    val authorizationKey: String,
    @SerializedName("authorization_secret")
    val authorizationSecret: String,
    @SerializedName("chat_url")
    val chatUrl: String,
    @SerializedName("group_url")
    val groupUrl: String?
)
