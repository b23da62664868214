/*
 * Main-tab callback for Firebase laboratory links. It pops the doctor catalog stack if one is
 * found, then asks the view model for laboratory details by city id and laboratory id. The result
 * goes to LaboratoryDetailOpener.
 */
package io.devlight.main

import io.devlight.navigation.MainTabFragmentStackNavigable

internal class FirebaseLaboratoryDetailsTab(
    private val _activity: MainActivity,
    private val _cityId: Long,
    private val _laboratoryId: Long
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            popDoctorCatalogStackIfFound()

            _activity.viewModel.getLaboratoryDetails(
                _cityId,
                _laboratoryId,
                LaboratoryDetailOpener(_activity)
            )
        }
    }
}
