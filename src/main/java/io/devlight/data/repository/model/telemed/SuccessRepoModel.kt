/*
 * Wraps a single boolean success flag as a repository result.
 */
package io.devlight.data.repository.model.telemed

data class SuccessRepoModel(
    val success: Boolean
)
