/*
 * Passes a search string on only once it reaches the view model's minimum length, read from its
 * LiveData or from the view model's default when that LiveData holds null.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.arch.core.util.Function

import io.devlight.core.common.extension.getNonNull

class MinSearchLengthFunction(
    private val viewModel: SelfPickupDeliveryViewModel
) : Function<Any?, String?> {
    override fun apply(input: Any?): String? {
        val address = getNonNull(input as String?)
        return with(viewModel) {
            val minSearchCharactersCount = minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
            // With a minimum of 3, "ab" yields getNonNull of a null string, while "abc" is
            // returned unchanged.
            return@with if (address.count() < minSearchCharactersCount) {
                getNonNull(null as? String?)
            } else {
                address
            }
        }

    }
}
