/*
 * Sort criteria, each carrying a string key such as by_price.
 */
package io.devlight.model.medicament

enum class MedicamentSortType(val key: String) {
	PRICE("by_price"),
	POPULARITY("by_popularity")
}
