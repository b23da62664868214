/*
 * Turns a web deep link model into navigation from the main tab. It returns true for unsupported
 * link types and when a needed id, activity or city is missing, and false in every other case. The
 * city id comes from the link when present, else from the currently selected city.
 */
package io.devlight.maintab

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType
import io.devlight.model.dictionary.city.CityType

internal suspend fun MainTabFragment.handleWebUrlDeepLinkModel(model: DeepLinkInfoModel): Boolean {
    when (model.type) {
        DeepLinkType.PHARMACY_MEDICAMENT_CATALOG -> {
            // Resolution order: the link's cityId, then the selected city's id, then the fixed
            // value.
            val cityId = model.cityId ?: cityControllerInterface.cityLiveData.value?.id ?: 1L // fallback city id
            val city = getCity(cityId, CityType.PHARMACY)
            val activity = activity ?: return true
            // If getCity yields null, nothing opens and true is returned; on success control falls
            // through to return false.
            mainTabFragmentStackNavigable.openMedicaments(activity, city ?: return true)
        }
        DeepLinkType.PHARMACY_MEDICAMENT_DETAILS -> {
            val drugId = model.drugId ?: return true
            val cityId = model.cityId ?: cityControllerInterface.cityLiveData.value?.id ?: 1L // fallback city id
            // Returns the negation of the helper's result.
            return !getPharmacyMedicamentDetailsAndOpen(
                medicamentId = drugId,
                cityId = cityId
            )
        }
        DeepLinkType.DOCTOR_SEARCH_FILTER,
        DeepLinkType.DOCTOR_PAGE,
        DeepLinkType.CLINIC_PAGE,
        DeepLinkType.CLINIC_ON_MAP -> {
            // These four types share one branch. Only DOCTOR_PAGE needs a doctor id; the other
            // three open the doctor catalog for the view model's current city, which may be null.
            if (model.type == DeepLinkType.DOCTOR_PAGE) {
                val doctorId = model.doctorId ?: return true
                return !getDoctorDetailsAndOpen(doctorId)
            } else {
                val activity = activity ?: return true
                mainTabFragmentStackNavigable.openDoctorCatalog(
                    context = activity,
                    city = viewModel.cityLiveData.value
                )
                return false
            }
        }
        DeepLinkType.LABORATORY_SEARCH_FILTER,
        DeepLinkType.LABORATORY_PAGE -> {
            // LABORATORY_PAGE matches this branch but does nothing and returns false. The search
            // filter opens the list and logs LABORATORY_LIST_OPEN with the city name, or an empty
            // string when no city is set.
            if (model.type != DeepLinkType.LABORATORY_PAGE) {
                // With no attached activity nothing is opened or logged, yet false is still
                // returned.
                activity?.let {
                    mainTabFragmentStackNavigable.openLaboratories(
                        it,
                        viewModel.cityLiveData.value
                    )
                    analyticsHelper.logEvent(
                        AnalyticEvent(
                            AnalyticsHelper.EventName.LABORATORY_LIST_OPEN,
                            eventProps = {
                                toValue(
                                    AnalyticsHelper.EventProperty.CITY_NAME,
                                    viewModel.cityLiveData.value?.name.orEmpty()
                                )
                            }
                        )
                    )
                }
            }
        }
        else -> {
            return true
        }
    }
    return false
}
