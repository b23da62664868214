/*
 * Fetches the cart info for the given cart, city and pharmacy from the telemed repository and
 * posts it to the view model's live data.
 */
package io.devlight.pharmacy.order.create

import io.devlight.data.repository.model.telemed.MobMedicineCartInfoParamRepoModel

internal class MedicamentCartInfoLoader(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val cartId: Int,
    private val cityId: Int,
    private val pharmacyId: Int
) {

    suspend fun load() =
        viewModel
            .telemedRepository
            .getMobMedicineCartInfo(MobMedicineCartInfoParamRepoModel(cartId, cityId, pharmacyId))
            ?.let {
                with(viewModel) {
                    medicamentMobCartInfoLiveData postValue it
                }
            }
}
