/*
 * Maps each of three city kinds to a fixed integer key.
 */
package io.devlight.model.dictionary.city

enum class CityType(val key: Int) {
    CLINIC(1),
    LABORATORY(2),
    PHARMACY(3)
}
