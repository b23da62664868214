/*
 * Immutable single-flag result, so data-class equality compares only the success value.
 */
package io.devlight.data.repository.model.telemed

data class PushConfirmResultRepoModel(
  val success: Boolean
)
