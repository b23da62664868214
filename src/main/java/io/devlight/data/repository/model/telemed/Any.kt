/*
 * Holds one string field, valid; as a data class it gets value equality, hashing, toString and
 * copy.
 */
package io.devlight.data.repository.model.telemed

data class Any(
    val valid: String
)
