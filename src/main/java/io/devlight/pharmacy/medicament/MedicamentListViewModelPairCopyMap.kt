/*
 * Builds a new Pair with the input pair's first and second values; non-Pair or null input throws.
 */
package io.devlight.pharmacy.medicament

import androidx.arch.core.util.Function

class MedicamentListViewModelPairCopyMap : Function<Any?, Any?> {

	override fun apply(t: Any?): Any? {
		val firstArg = t as Pair<*, *>

		return firstArg.first to firstArg.second
	}
}
