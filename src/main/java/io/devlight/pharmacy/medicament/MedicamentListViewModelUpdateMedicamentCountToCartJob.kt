/*
 * Suspend job that hands the cart LiveData, together with the value it currently holds, to the
 * view model's postValue; the coroutine scope it receives is not read.
 */
package io.devlight.pharmacy.medicament

import kotlinx.coroutines.CoroutineScope

internal class MedicamentListViewModelUpdateMedicamentCountToCartJob(
	private val medicamentListViewModel: MedicamentListViewModel
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		medicamentListViewModel.postValue(medicamentListViewModel.medicamentCartLiveData, medicamentListViewModel.medicamentCartLiveData.value)
	}
}
