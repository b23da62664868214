/*
 * Holds a city dictionary entry; defaults are id 1 and an empty name.
 */
package io.devlight.data.repository.model.dictionary

data class CityRepoModel(
        val id: Long = 1,
        val name: String = "",
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var type: Int? = null
}
