/*
 * Opens the laboratory catalog on the main tab stack after popping any doctor or medicament
 * catalog stacks.
 */
package io.devlight.appointment.laboratory.list

import androidx.fragment.app.FragmentActivity

import io.devlight.navigation.MainTabFragmentStackNavigable

import kotlin.Unit

internal class OpenLaboratoryCatalogAction(
    private val activity: FragmentActivity,
    private val fragment: LaboratoryAppointmentListFragment
) : (MainTabFragmentStackNavigable) -> Unit {

    override fun invoke(navigable: MainTabFragmentStackNavigable) {
        with(navigable) {
            popDoctorCatalogStackIfFound()
            popMedicamentCatalogStackIfFound()
            // The city is the LiveData's value at call time, or null if none was set.
            openLaboratories(
                context = activity,
                city = fragment.cityControllerInterface.cityLiveData.value
            )
        }
    }
}
