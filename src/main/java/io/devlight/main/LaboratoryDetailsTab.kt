/*
 * Main-tab callback that pops the doctor catalog stack if found, then loads laboratory details and
 * opens them via LaboratoryDetailOpener. Unlike FirebaseLaboratoryDetailsTab, its constructor
 * takes the brand id before the city id.
 */
package io.devlight.main

import io.devlight.navigation.MainTabFragmentStackNavigable

internal class LaboratoryDetailsTab(
    private val _activity: MainActivity,
    private val _labBrandId: Long,
    private val _cityId: Long
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(openMainTab: MainTabFragmentStackNavigable) {
        with(openMainTab) {
            popDoctorCatalogStackIfFound()

            _activity.viewModel.getLaboratoryDetails(
                _cityId,
                _labBrandId,
                LaboratoryDetailOpener(_activity)
            )
        }
    }
}
