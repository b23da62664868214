/*
 * Holds a single success flag, with data-class equality, hashing, toString and copy.
 */
package io.devlight.data.repository.model.telemed

data class CommonRepoModel(
    val success: Boolean
)
