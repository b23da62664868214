/*
 * Adapts a flow of nullable repository cart snapshots into a flow of cart models, converting each
 * element on the way.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.model.medicament.MedicamentCartModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MedicamentCartFlow(
    private val flow: Flow<MedicamentCartRepoModel?>,
    private val viewModel: MedicamentCategoryListViewModel
) : Flow<MedicamentCartModel> {
    override suspend fun collect(collector: FlowCollector<MedicamentCartModel>) {
        // Each call collects the upstream flow again, so no emissions are shared between
        // collectors.
        flow.collect(MedicamentCartMapCollector(collector, viewModel))
    }
}
