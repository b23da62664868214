/*
 * Fills an analytics bundle with the feedback and doctor IDs, plus the UTM source, medium and
 * campaign when the view model holds deep-link info.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

internal class FirebaseAnalyticsBundleInit(
    private val feedbackId: Long,
    private val doctorId: Long,
    private val activity: ConsultationDoctorDetailActivity,
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(propertyBundleBuilder: PropertyBundleBuilder) {
        propertyBundleBuilder.run {
            toValue(EventProperty.FEEDBACK_ID, feedbackId)
            toValue(EventProperty.DOCTOR_ID, doctorId)

            // The deep-link info is read when the builder runs, not when this object is built; if
            // it is null, the three UTM keys are left out.
            activity.viewModel.firebaseDeepLinkInfo?.let { firebaseDeepLinkInfo ->
                toValue(EventProperty.UTM_SOURCE, firebaseDeepLinkInfo.utmSource)
                toValue(EventProperty.UTM_MEDIUM, firebaseDeepLinkInfo.utmMedium)
                toValue(EventProperty.UTM_CAMPAIGN, firebaseDeepLinkInfo.utmCampaign)
            }
        }
    }
}
