/*
 * Builds a callback that asks the view model to cancel any active cart count-update request.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.core.platform.resource.request.MedicamentCartUpdateCountLaunchRequest

internal fun updateMedicamentCountCancel(viewModel: MedicamentCategoryListViewModel): () -> Unit =
    { viewModel.cancelRequestJobIfActive(MedicamentCartUpdateCountLaunchRequest) }
