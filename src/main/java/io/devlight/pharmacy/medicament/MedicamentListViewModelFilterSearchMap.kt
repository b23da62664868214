/*
 * Extracts the search value from a filter model; any input that is not a MedicamentFilterModel,
 * including null, throws on the cast.
 */
package io.devlight.pharmacy.medicament

import androidx.arch.core.util.Function

import io.devlight.model.medicament.MedicamentFilterModel

class MedicamentListViewModelFilterSearchMap : Function<Any?, Any?> {

	override fun apply(t: Any?): Any? {
		val firstArg = t as MedicamentFilterModel

		return firstArg.search
	}
}
