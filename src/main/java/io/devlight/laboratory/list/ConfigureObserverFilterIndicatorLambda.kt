package io.devlight.laboratory.list

import kotlin.jvm.internal.Ref

internal class ConfigureObserverFilterIndicatorLambda(
    private val isFilterFirstTime: Ref.BooleanRef,
    private val fragment: LaboratoryHostFragment
) : (Boolean) -> Unit {

    // The first emission is skipped so the indicator only reacts to later filter changes.
    override fun invoke(value: Boolean) {
        // The flag is read before it is cleared, so the first value never refreshes the indicator.
        if (!isFilterFirstTime.element) fragment.invalidateShowFilterIndicator()
        isFilterFirstTime.element = false
    }
}
