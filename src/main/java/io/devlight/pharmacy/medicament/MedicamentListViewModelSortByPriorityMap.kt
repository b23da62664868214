/*
 * Maps a list to true only when it is non-null and non-empty; non-lists throw.
 */
package io.devlight.pharmacy.medicament

import androidx.arch.core.util.Function

class MedicamentListViewModelSortByPriorityMap : Function<Any?, Any?> {

	override fun apply(t: Any?): Any? {
		val firstArg = t as List<*>?

		val sortByPriority = firstArg?.isNullOrEmpty()?.not() == true

		return sortByPriority
	}
}
