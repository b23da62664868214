/*
 * Fetches a cart and its pharmacy-type city in parallel within the caller's scope. It maps both to
 * models and delivers them together on the main dispatcher. Any failure calls onFailure and is
 * then rethrown.
 */
package io.devlight.host.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.medicament.MedicamentCartModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.getAndReplacePharmacyMedicamentCartBody(
    viewModel: MainHostViewModel,
    cityId: Long,
    cartId: Long,
    onFailure: () -> Unit,
    onSuccess: (MedicamentCartModel, CityModel) -> Unit
) {
    try {
        // Both async blocks start before either await, so the repository calls overlap; a null
        // result throws through !! and reaches the catch.
        val difAsyncMedicamentCart = async {
            viewModel.cartModelMapper.mapFrom(
                viewModel.medicamentCartRepository.getCart(cityId, cartId)!!
            )
        }
        val difAsyncCity = async {
            viewModel.cityModelMapper.mapFrom(
                viewModel.cityRepository.get(cityId, CityType.PHARMACY.key)!!
            )
        }
        val medicamentCart = difAsyncMedicamentCart.await()
        val city = difAsyncCity.await()
        withContext(Dispatchers.Main) {
            onSuccess(medicamentCart, city)
        }
    } catch (e: Exception) {
        onFailure()
        throw e
    }
}
