/*
 * Holds a metro station's id and name; the id defaults to -1.
 */
package io.devlight.model

data class MetroStationModel(
    val id: Long = -1,
    val name: String = ""
)
