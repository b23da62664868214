/*
 * Immutable pairing of a push id string with a success flag.
 */
package io.devlight.data.repository.model.telemed

data class PushConfirmParamRepoModel(
  val pushId: String,
  val success: Boolean
)
