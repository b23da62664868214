/*
 * Wraps a no-argument callback that asks the medicament list view model to cancel its cart count
 * update request job if it is still active.
 */
package io.devlight.pharmacy.medicament

import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest

internal class MedicamentListViewModelCancelCartRequestAction(
	private val medicamentListViewModel: MedicamentListViewModel
) : () -> Unit {
	override fun invoke() {
		medicamentListViewModel.cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest)
	}
}
