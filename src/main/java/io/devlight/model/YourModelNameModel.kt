/*
 * Plain id-and-name value whose defaults are id -1 and an empty name.
 */
package io.devlight.model

data class YourModelNameModel(
    val id: Long = -1,
    val name: String = ""
)
