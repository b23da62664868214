/*
 * Handles three deep link types: doctor search filter, clinic page and clinic on map. For these it
 * pushes the link's sort and search parameters into the fragment's view model, then logs one
 * analytics event carrying the date, sort, city, doctor-kind, map-mode and UTM values. Other types
 * are ignored, and every call returns true.
 */
package io.devlight.maintab.doctor

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper.EventName
import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType

internal class DeepLinkSortAndSearchHandler(private val fragment: DoctorFragment) {

    suspend operator fun invoke(model: DeepLinkInfoModel): Boolean {
        when (model.type) {
            DeepLinkType.DOCTOR_SEARCH_FILTER,
            DeepLinkType.CLINIC_PAGE,
            DeepLinkType.CLINIC_ON_MAP -> {
                // The view model is updated before the event is logged, so a failure here means
                // nothing is logged.
                fragment.viewModel.applyDeepLinkSortAndSearchParams(model)
                fragment.analyticsHelper.logEvent(AnalyticEvent(
                    EventName.MAIN_DEEPLINK_FILTER_AND_SORTING,
                    {
                        // Integer division of the time value, e.g. 1700000000123 becomes
                        // 1700000000; a null date yields null.
                        toValue(EventProperty.DATE, model.date?.time?.div(1000))
                        // Sort type and order are sent by their keys, or null when the link sets
                        // none.
                        toValue(EventProperty.SORT_TYPE, model.sortType?.key)
                        toValue(EventProperty.SORT_ORDER, model.sortOrder?.key)
                        toValue(EventProperty.CITY_ID, model.cityId)
                        toValue(EventProperty.IS_CHILD_DOCTOR, model.isChildDoctor)
                        toValue(EventProperty.IS_HOME_VISITING_DOCTOR, model.isHomeVisitingDoctor)
                        toValue(EventProperty.IS_IN_MAP_MODE, model.isInMapMode)

                        toValue(EventProperty.UTM_SOURCE, model.utmSource)
                        toValue(EventProperty.UTM_MEDIUM, model.utmMedium)
                        toValue(EventProperty.UTM_CAMPAIGN, model.utmCampaign)
                    }
                ))
            }
            else -> Unit
        }

        // Returns true whatever the type, including types that fell to the else branch.
        return true
    }
}
