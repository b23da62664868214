/*
 * Handles a feedback preview deep link by switching the pager to page 1 and opening feedback
 * detail once the feedback is fetched. It also logs an open event carrying UTM values. Every path
 * returns true, including null info, unmatched types and missing ids.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

/**
 * Обрабатывает входящий FirebaseDeepLinkInfo и вернет, была ли обработка
 */
internal fun DoctorDetailActivity.handleFirebaseDeepLinkInfo(
    firebaseDeepLinkInfo: FirebaseDeepLinkInfo?
): Boolean {
    when (firebaseDeepLinkInfo?.deepLinkType) {
        FirebaseDeepLinkType.DOCTOR_FEEDBACK_PREVIEW -> {

            // The `!!` cannot fail here, because a null info yields a null type and never matches
            // this branch. A missing doctor or feedback id ends handling with nothing opened.
            val doctorId = firebaseDeepLinkInfo!!.doctorId
                ?: return true

            val feedbackId = firebaseDeepLinkInfo.feedbackId
                ?: return true

            viewBinding.vpDoctorDetail.setCurrentItem(1)

            // The doctor id comes from the link, so it is not checked against the doctor on
            // screen.
            viewModel.getDoctorFeedback(feedbackId) {
                doctorNavigable.openDoctorFeedbackDetail(
                    this,
                    doctorId,
                    it,
                    false,
                    null
                )
            }

            // Logged immediately, before the fetch callback runs.
            analyticsHelper.logEvent(
                AnalyticEvent(AnalyticsHelper.EventName.DOCTOR_FEEDBACK_DETAIL_OPEN) {
                    toValue(AnalyticsHelper.EventProperty.FEEDBACK_ID, feedbackId)
                    toValue(AnalyticsHelper.EventProperty.DOCTOR_ID, doctorId)

                    // UTM values come from the view model's stored link info, not from the
                    // parameter; if that is null, they are left out.
                    viewModel.firebaseDeepLinkInfo?.let {
                        toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, it.utmSource)
                        toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, it.utmMedium)
                        toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, it.utmCampaign)
                    }
                }
            )

            return true
        }
        else -> {
        }
    }

    return true
}
