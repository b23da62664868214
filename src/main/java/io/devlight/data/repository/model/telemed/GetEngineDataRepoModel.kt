/*
 * Groups URLs, an application id and an authorization key and secret; only groupUrl may be null.
 */
package io.devlight.data.repository.model.telemed

data class GetEngineDataRepoModel(
    val apiUrl: String,
    val applicationId:String,
    val authorizationKey:String,
    val authorizationSecret:String,
    val chatUrl:String,
    val groupUrl:String?
)
