/*
 * Plain id and name pairs for diseases, symptoms and values, with no JSON annotations.
 */
package io.devlight.data.repository.model.telemed

data class Disease(
    val id: Int,
    val name: String
)

data class Symptom(
    val id: Int,
    val name: String
)

data class Value(
    val id: Int,
    val name: String
)
