/*
 * Cancels the view model's running job for the cart medicament-removal request whenever this
 * no-argument callback is invoked.
 */
package io.devlight.pharmacy.medicament

import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest

private class MedicamentListViewModelCancelRemoveRequest(
    private val viewModel: MedicamentListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest)
    }
}
