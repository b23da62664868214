/*
 * Holds the fixed message for medicaments that are not available in the user's city.
 */
package io.devlight.data.repository

object MedicamentRepoConsts {
    const val MEDICAMENTS_ENTRY_IN_CITY_NOT_AVAILABLE_MESSAGE = "Medicaments are not available in your city yet"
}
