/*
 * Subscribes MedicamentListViewModelCityObserver to the default city through observeDisposing, so
 * later non-null default cities can update the filtered city.
 */
package io.devlight.pharmacy.medicament

private class MedicamentListViewModelRestoreObserver(
    private val viewModel: MedicamentListViewModel,
) {
    fun execute() {
        viewModel.observeDisposing(
            viewModel.defaultCityLiveData,
            MedicamentListViewModelCityObserver(viewModel)
        )
    }
}
