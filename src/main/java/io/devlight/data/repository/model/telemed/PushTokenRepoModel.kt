/*
 * Immutable holder pairing a connection URL string with a token string.
 */
package io.devlight.data.repository.model.telemed

data class PushTokenRepoModel(
  val connectionUrl: String,
  val token: String
)
