/*
 * Presents a repository cart flow as a flow of UI cart models; each collect call starts collecting
 * the upstream flow and maps every item through MedicamentListViewModelCartEmitter.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.model.medicament.MedicamentCartModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MedicamentListViewModelCartFlow(
    private val flow: Flow<MedicamentCartRepoModel>,
    private val viewModel: MedicamentListViewModel,
) : Flow<MedicamentCartModel> {
    override suspend fun collect(collector: FlowCollector<MedicamentCartModel>) {
        flow.collect(MedicamentListViewModelCartEmitter(collector, viewModel))
    }
}
