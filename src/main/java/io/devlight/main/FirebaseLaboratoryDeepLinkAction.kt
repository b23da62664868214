/*
 * Deep-link action run against the main tab: it first pops the doctor catalog stack if one is
 * found, then asks the activity's view model for laboratory details by city id and lab brand id
 * and, on success, opens the laboratory detail screen with the returned laboratory and city.
 */
package io.devlight.main

import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.navigation.MainTabFragmentStackNavigable

private class FirebaseLaboratoryDeepLinkAction(
    private val activity: MainActivity,
    private val cityId: Long,
    private val labBrandId: Long
) : (MainTabFragmentStackNavigable) -> Unit {
    override fun invoke(mainTab: MainTabFragmentStackNavigable) {
        mainTab.popDoctorCatalogStackIfFound()

        activity.viewModel.getLaboratoryDetails(
            cityId = cityId,
            laboratoryId = labBrandId,
            onSuccess = { laboratory: LaboratoryModel, doctorCityModel: CityModel ->
                activity.laboratoryNavigable.openLaboratoryDetail(
                    activity,
                    laboratory,
                    doctorCityModel,
                    null,
                    null
                )
            }
        )
    }
}
