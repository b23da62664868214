/*
 * Routes a dynamic link by its type to a screen, opening it through the fragment's navigables.
 * True comes back for a null link or type, an unlisted type, a missing doctor or drug id, or a
 * missing city. The doctor branch returns the negation of getDoctorDetailsAndOpen, and the
 * remaining branches return false. Some branches open a screen only when an activity is attached,
 * yet still return false without one.
 */
package io.devlight.maintab

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.MedicamentNavigable

/**
 * Handlers for declared [FirebaseDeepLinkType]'s are placed here.
 */

internal suspend fun MainTabFragment.handleFirebaseDeepLink(info: FirebaseDeepLinkInfo?): Boolean {
    // A null info or a null deepLinkType exits with true before any branch runs.
    when (info?.deepLinkType ?: return true) {
        FirebaseDeepLinkType.DOCTOR_PAGE,
        FirebaseDeepLinkType.DOCTOR_FEEDBACK_PREVIEW -> {
            // Without a doctorId the helper is never called and true is returned.
            return !getDoctorDetailsAndOpen(info.doctorId ?: return true)
        }
        FirebaseDeepLinkType.DOCTOR_SEARCH_FILTER -> {
            activity?.also { mainTabFragmentStackNavigable.openDoctorCatalog(it) }
        }
        FirebaseDeepLinkType.LABORATORY_SEARCH_FILTER -> {
            activity?.also {
                mainTabFragmentStackNavigable.openLaboratories(it, viewModel.cityLiveData.value)
                // Logged only when an activity exists, right after the list opens.
                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.LABORATORY_LIST_OPEN,
                        FirebaseDeepLinkProperties(info)
                    )
                )
            }
        }
        // These types return false at once and open nothing here.
        FirebaseDeepLinkType.LABORATORY_PAGE,
        FirebaseDeepLinkType.DOCTOR_APPOINTMENTS,
        FirebaseDeepLinkType.LABORATORY_APPOINTMENTS,
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CART,
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_APPOINTMENTS,
        FirebaseDeepLinkType.DOCTOR_TELEMED,
        FirebaseDeepLinkType.ORDER_TELEMED -> return false
        FirebaseDeepLinkType.LIST_TELEMED,
        FirebaseDeepLinkType.LIST_TELEMED_FILTERED -> {
            activity?.also { mainTabFragmentStackNavigable.openConsultation(it) }
        }
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CATALOG -> {
                    // Falls back to the current city's id, then to 1. With no link city and
                    // current city 7 the id is 7, and with neither it is 1.
                    val cityId = info.cityId ?: cityControllerInterface.cityLiveData.value?.id ?: 1L
                    val city = getCity(cityId, CityType.PHARMACY)
                    // This return true leaves the whole function but runs only when there is an
                    // activity, so with no activity a missing city still gives false.
                    activity?.also { mainTabFragmentStackNavigable.openMedicaments(it, city ?: return true) }
                }
        FirebaseDeepLinkType.PHARMACY_MEDICAMENT_DETAILS -> {
            val id = info.drugId ?: return true
            // Without a current city nothing opens and true is returned.
            viewModel.cityLiveData.value?.also {
                val context = requireContext()
                medicamentNavigable.openMedicamentDetail(
                    context,
                    id.toInt(),
                    it,
                    MedicamentNavigable.REQUEST_CODE_MEDICAMENT_DETAIL
                )
            } ?: return true
            return false
        }
        else -> return true
    }

    return false
}
