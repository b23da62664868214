/*
 * Builds the analytics properties of a page-selected event from the detail activity's loaded
 * doctor model and its pending deep link info. Doctor id, name and specialty ids are written
 * first; a Firebase doctor-page link then fills only those of the three still missing and adds its
 * UTM source, medium and campaign, and a web URL doctor-page link fills a missing id and adds its
 * own UTM values after that. Each pending field on the activity is set to null after its step
 * whether or not it was used, so a later invocation adds doctor data only.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.model.deeplink.DeepLinkType

/**
 * Fills the page-selected analytics event with doctor data and pending deep link info, then consumes that info.
 */
internal class PageSelectedDeepLinkProperties(private val activity: ConsultationDoctorDetailActivity) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(bundle: PropertyBundleBuilder) {
        activity.viewModel.doctorModelLiveData.value?.let { doctor ->
            bundle.toValue(AnalyticsHelper.EventProperty.ID, doctor.doctor.id)
            bundle.toValue(AnalyticsHelper.EventProperty.NAME, doctor.doctor.fullName)
            bundle.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, doctor.doctor.specialtyIdsString)
        }

        // Other link types are ignored.
        activity.preConsumeFirebaseDeepLinkInfo?.takeIf { it.deepLinkType == FirebaseDeepLinkType.DOCTOR_PAGE }
            ?.let { deepLinkInfo ->
                if (!bundle.containsProperty(AnalyticsHelper.EventProperty.NAME)) {
                    bundle.toValue(AnalyticsHelper.EventProperty.NAME, deepLinkInfo.name)
                }
                if (!bundle.containsProperty(AnalyticsHelper.EventProperty.ID)) {
                    bundle.toValue(AnalyticsHelper.EventProperty.ID, deepLinkInfo.doctorId)
                }
                if (!bundle.containsProperty(AnalyticsHelper.EventProperty.SPECIALTY_IDS)) {
                    bundle.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, deepLinkInfo.specialtyIdsString)
                }

                bundle.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, deepLinkInfo.utmSource)
                bundle.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, deepLinkInfo.utmMedium)
                bundle.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, deepLinkInfo.utmCampaign)
            }
        // Cleared even when the link was of another type, so this info is read at most once per
        // assignment.
        activity.preConsumeFirebaseDeepLinkInfo = null

        activity.preConsumeWebUrlDeepLinkInfo?.takeIf { it.type == DeepLinkType.DOCTOR_PAGE }
            ?.let { deepLinkInfo ->
                if (!bundle.containsProperty(AnalyticsHelper.EventProperty.ID)) {
                    bundle.toValue(AnalyticsHelper.EventProperty.ID, deepLinkInfo.doctorId)
                }

                bundle.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, deepLinkInfo.utmSource)
                bundle.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, deepLinkInfo.utmMedium)
                bundle.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, deepLinkInfo.utmCampaign)
            }
        activity.preConsumeWebUrlDeepLinkInfo = null
    }
}
