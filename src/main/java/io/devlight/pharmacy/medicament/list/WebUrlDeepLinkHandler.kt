/*
 * Handles a deep link for the medicament list fragment: a pharmacy catalog link starts a web-URL
 * search in the fragment's view model.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType
import io.devlight.pharmacy.medicament.MedicamentListViewModel

class WebUrlDeepLinkHandler(
    private val fragment: MedicamentListFragment,
) {
    suspend operator fun invoke(model: DeepLinkInfoModel) =
        when (model.type) {
            DeepLinkType.PHARMACY_MEDICAMENT_CATALOG -> {
                fragment.viewModel.applyWebUrlDeepLinkSearch(model)
                true
            }
            else -> true
        }
}
