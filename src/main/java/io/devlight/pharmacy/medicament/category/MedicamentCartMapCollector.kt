/*
 * Forwards each upstream cart value to a downstream collector after converting it with the view
 * model's mapper.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel
import io.devlight.model.medicament.MedicamentCartModel
import kotlinx.coroutines.flow.FlowCollector

internal class MedicamentCartMapCollector(
    private val collector: FlowCollector<MedicamentCartModel>,
    private val viewModel: MedicamentCategoryListViewModel
) : FlowCollector<MedicamentCartRepoModel?> {
    override suspend fun emit(value: MedicamentCartRepoModel?) {
        collector.emit(
            viewModel.medicamentCartModelMapper.let {
                // A null upstream value becomes a default-constructed MedicamentCartModel(), so
                // downstream never receives null.
                value?.run { it.mapFrom(this) } ?: MedicamentCartModel()
            }
        )
    }
}
