/*
 * Routes a Firebase dynamic link to a screen in MainActivity and reports whether the link counts
 * as handled. A typed link picks a main-tab or appointment-tab target, often with a callback
 * object from this package that drives that tab's stack. The DOCTOR_TELEMED and
 * ONLINE_CONSULTATION types also log an analytics event. A null link or one without a type falls
 * through to a check against the raw link stored in the view model, which may produce a toast.
 */
package io.devlight.main

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.extension.getToast
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkQueryParameter
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.navigation.MainNavigable.AppointmentTab

internal class FirebaseDeepLinkHandler(
    private val activity: MainActivity
) {

    /**
     * Returns true for MAIN_SCREEN, ONLINE_CONSULTATION, any LABORATORY_PAGE, and every null or
     * untyped link. All other typed links navigate and then return false.
     */
    suspend fun handle(info: FirebaseDeepLinkInfo?): Boolean {
        var isHandled = false

        // Links with a known type return here; only untyped links reach the check below
        val deepLinkType = info?.deepLinkType
        if (info != null && deepLinkType != null) {
            when (deepLinkType) {
                FirebaseDeepLinkType.MAIN_SCREEN -> {
                    activity.openMainTab()
                    isHandled = true
                }
                // Branches like this one navigate but leave isHandled false, so the caller gets
                // false back.
                FirebaseDeepLinkType.DOCTOR_PAGE ->
                    activity.openMainTab()
                FirebaseDeepLinkType.DOCTOR_FEEDBACK_PREVIEW ->
                    activity.openMainTab()
                FirebaseDeepLinkType.DOCTOR_APPOINTMENTS ->
                    activity.openAppointmentTab(AppointmentTab.DOCTOR)
                FirebaseDeepLinkType.DOCTOR_TELEMED -> {
                    activity.openMainTab(OpenConsultationListTab(activity))
                    // Logged after the tab request, using the telemed property set built from the
                    // same link info.
                    activity.analyticsHelper.logEvent(
                        AnalyticEvent(
                            AnalyticsHelper.EventName.ONLINE_CONSULTATION,
                            ConsultationTelemedEventProperties(info)
                        )
                    )
                }
                FirebaseDeepLinkType.DOCTOR_SEARCH_FILTER ->
                    activity.openMainTab()
                FirebaseDeepLinkType.LIST_TELEMED ->
                    activity.openMainTab()
                FirebaseDeepLinkType.LABORATORY_PAGE -> {
                    // A missing brand or city id ends handling with true and no navigation; for
                    // example, labBrandId 5 with cityId null opens nothing. Note that
                    // FirebaseLaboratoryDetailsTab takes the city id before the laboratory id.
                    val labBrandId = info.labBrandId ?: return true
                    val cityId = info.cityId ?: return true

                    activity.openMainTab(
                        FirebaseLaboratoryDetailsTab(activity, cityId, labBrandId)
                    )

                    isHandled = true
                }
                FirebaseDeepLinkType.LABORATORY_APPOINTMENTS ->
                    activity.openAppointmentTab(AppointmentTab.LABORATORY)
                FirebaseDeepLinkType.LABORATORY_SEARCH_FILTER ->
                    activity.openMainTab()
                FirebaseDeepLinkType.ONLINE_CONSULTATION -> {
                    activity.openMainTab(OpenOnlineConsultationTab(activity, info))
                    isHandled = true

                    activity.analyticsHelper.logEvent(
                        AnalyticEvent(
                            AnalyticsHelper.EventName.ONLINE_CONSULTATION,
                            OnlineConsultationEventProperties(info)
                        )
                    )
                }
                // OpenAppointmentConsultationTab does nothing itself, so this only selects the
                // consultation appointment tab.
                FirebaseDeepLinkType.ORDER_TELEMED ->
                    activity.openAppointmentTab(
                        AppointmentTab.CONSULTATION,
                        OpenAppointmentConsultationTab
                    )
                FirebaseDeepLinkType.LIST_TELEMED_FILTERED ->
                    activity.openMainTab()
                FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CATALOG ->
                    activity.openMainTab()
                FirebaseDeepLinkType.PHARMACY_MEDICAMENT_APPOINTMENTS ->
                    activity.openAppointmentTab(AppointmentTab.PHARMACY_ORDER)
                FirebaseDeepLinkType.PHARMACY_MEDICAMENT_CART ->
                    activity.openMainTab()
                FirebaseDeepLinkType.PHARMACY_MEDICAMENT_DETAILS ->
                    activity.openMainTab()
            }

            return isHandled
        }

        // isHandled is never set on this path. The toast therefore depends only on the view model
        // holding a non-empty firebaseDeepLink string.
        val isUnhandled =
            !activity.viewModel.firebaseDeepLink.isNullOrEmpty() && !isHandled

        if (isUnhandled) {
            // The message ends with the link's TYPE query parameter, read back from the view model
            // rather than from info.
            getToast(
                "Unhandled DeepLink Type" +
                        " (${activity.viewModel.getFirebaseDeepLinkQueryParameter(FirebaseDeepLinkQueryParameter.TYPE)})"
            )
        }

        // The untyped path reports true whether or not getToast was reached.
        return true
    }
}
