/*
 * Wraps a single non-null value of any type; equality compares that value.
 */
package io.devlight.data.repository.model.telemed

data class Object(
    val any: Any
)
