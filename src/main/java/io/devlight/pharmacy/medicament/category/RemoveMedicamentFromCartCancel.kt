/*
 * Builds a callback that asks the view model to cancel any active remove-from-cart request.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.core.platform.resource.request.MedicamentCartRemoveMedicamentLaunchRequest

internal fun removeMedicamentFromCartCancel(viewModel: MedicamentCategoryListViewModel): () -> Unit =
    { viewModel.cancelRequestJobIfActive(MedicamentCartRemoveMedicamentLaunchRequest) }
