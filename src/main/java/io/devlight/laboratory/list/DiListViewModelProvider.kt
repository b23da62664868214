/*
 * Kodein provider lambda that ignores its binding context and returns the fragment's view model.
 */
package io.devlight.laboratory.list

import org.kodein.di.bindings.NoArgBindingDI

internal class DiListViewModelProvider(private val fragment: LaboratoryHostFragment) : (NoArgBindingDI<out Any>) -> LaboratoryViewModel {

    override fun invoke(provider: NoArgBindingDI<out Any>): LaboratoryViewModel = fragment.viewModel
}
