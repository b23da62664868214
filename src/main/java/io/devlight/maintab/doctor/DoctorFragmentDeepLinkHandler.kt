/*
 * Builds the suspend callback that handles incoming Firebase deep links for the doctor screen.
 * Only the doctor search filter type changes anything. For that type, the link's sort and search
 * parameters are applied through the view model, and then an analytics event is logged. Every path
 * returns true, including a null link and any other type.
 */
package io.devlight.maintab.doctor

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

@Suppress("FunctionName")
internal fun DoctorFragmentDeepLinkHandler(fragment: DoctorFragment): suspend (deepLinkInfo: FirebaseDeepLinkInfo?) -> Boolean =
    { deepLinkInfo ->
        when (deepLinkInfo?.deepLinkType) {
            FirebaseDeepLinkType.DOCTOR_SEARCH_FILTER -> {
                // The !! cannot fail here, because a null link has a null type and falls to the
                // else branch.
                fragment.viewModel.applyFirebaseDeepLinkSortAndSearchParams(deepLinkInfo!!)

                // The event properties are read from the view model's firebaseDeepLinkInfo, not
                // from the argument, after the apply call. If that property is null, the event is
                // sent with no properties.
                fragment.analyticsHelper.logEvent(
                    AnalyticEvent(
                        eventName = AnalyticsHelper.EventName.MAIN_DEEPLINK_FILTER_AND_SORTING,
                        eventProps = {
                            val info = fragment.viewModel.firebaseDeepLinkInfo
                            if (info != null) {
                                toValue(AnalyticsHelper.EventProperty.CLINIC_IDS, info.clinicIdsString)
                                toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, info.specialtyIdsString)
                                // Integer division by 1000 turns the millisecond time into
                                // seconds, so 1700000123456 gives 1700000123. A null date sends
                                // null.
                                toValue(AnalyticsHelper.EventProperty.DATE, info.date?.time?.div(1000L))
                                // Sort type and sort order are sent by their key, or null when
                                // unset.
                                toValue(AnalyticsHelper.EventProperty.SORT_TYPE, info.sortType?.key)
                                toValue(AnalyticsHelper.EventProperty.SORT_ORDER, info.sortOrder?.key)
                                toValue(AnalyticsHelper.EventProperty.CITY_ID, info.cityId)
                                toValue(AnalyticsHelper.EventProperty.IS_CHILD_DOCTOR, info.isChildDoctor)
                                toValue(AnalyticsHelper.EventProperty.IS_HOME_VISITING_DOCTOR, info.isHomeVisitingDoctor)
                                toValue(AnalyticsHelper.EventProperty.IS_IN_MAP_MODE, info.isInMapMode)
                                toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, info.utmSource)
                                toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, info.utmMedium)
                                toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, info.utmCampaign)
                            }
                        }
                    )
                )

                true
            }

            else -> true
        }

    }
