/*
 * Names a feature by id and lists its values.
 */
package io.devlight.data.repository.model.telemed

data class Feature(
    val id: Int,
    val name: String,
    val values: List<Value>
)
