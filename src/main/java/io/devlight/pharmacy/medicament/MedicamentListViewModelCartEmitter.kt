/*
 * Converts each value from a repository cart flow into a UI cart model with the view model's
 * mapper, then forwards it to the wrapped collector.
 */
package io.devlight.pharmacy.medicament

import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.model.medicament.MedicamentCartModel

import kotlinx.coroutines.flow.FlowCollector

internal class MedicamentListViewModelCartEmitter<T>(
    private val collector: FlowCollector<MedicamentCartModel>,
    private val viewModel: MedicamentListViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value must be a MedicamentCartRepoModel or null, and a null is forwarded as an
        // empty MedicamentCartModel() rather than being skipped.
        collector.emit(
            (value as MedicamentCartRepoModel?)
                ?.let { viewModel.medicamentCartModelMapper.mapFrom(it) }
                ?: MedicamentCartModel()
        )
    }
}
