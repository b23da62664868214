/*
 * Two sort directions: ascending or descending.
 */
package io.devlight.model.medicament

enum class MedicamentSortOrder {
	ASCENDING,
	DESCENDING
}
