/*
 * Fills an analytics property bundle for a doctor page view. Values come first from the loaded
 * doctor model, then from any pending Firebase or web deep link info stored on the activity. Each
 * piece of deep link info is consumed so it feeds at most one event.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType
import io.devlight.model.deeplink.DeepLinkType

internal class PageSelectedPropertiesBuilder(
    private val activity: DoctorDetailActivity
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        val viewModel = activity.viewModel
        viewModel.doctorModelLiveData.value?.apply {
            builder.toValue(AnalyticsHelper.EventProperty.ID, id)
            builder.toValue(AnalyticsHelper.EventProperty.NAME, fullName)
            builder.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, specialtyIdsString)
        }
        // Firebase doctor-page links only fill an ID, name or specialties that the model has not
        // already set; for example, a model ID of 5 keeps priority over a link ID of 7. Their UTM
        // values are always written.
        activity.preConsumeFirebaseDeepLinkInfo
            ?.takeIf { it.deepLinkType == FirebaseDeepLinkType.DOCTOR_PAGE }
            ?.apply {
                if (!builder.containsProperty(AnalyticsHelper.EventProperty.NAME)) {
                    builder.toValue(AnalyticsHelper.EventProperty.NAME, name)
                }
                if (!builder.containsProperty(AnalyticsHelper.EventProperty.ID)) {
                    builder.toValue(AnalyticsHelper.EventProperty.ID, doctorId)
                }
                if (!builder.containsProperty(AnalyticsHelper.EventProperty.SPECIALTY_IDS)) {
                    builder.toValue(AnalyticsHelper.EventProperty.SPECIALTY_IDS, specialtyIdsString)
                }
                builder.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, utmSource)
                builder.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, utmMedium)
                builder.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, utmCampaign)
            }
        // Cleared even when the link was of another type, so it is never reported again.
        activity.preConsumeFirebaseDeepLinkInfo = null
        // Web doctor-page links only fill a missing ID; their UTM values are written after any
        // Firebase ones.
        activity.preConsumeWebUrlDeepLinkInfo
            ?.takeIf { it.type == DeepLinkType.DOCTOR_PAGE }
            ?.apply {
                if (!builder.containsProperty(AnalyticsHelper.EventProperty.ID)) {
                    builder.toValue(AnalyticsHelper.EventProperty.ID, this.doctorId)
                }
                builder.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, utmSource)
                builder.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, utmMedium)
                builder.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, utmCampaign)
            }
        activity.preConsumeWebUrlDeepLinkInfo = null
    }

}
