/*
 * Handles a dynamic link for a doctor feedback preview. When both the doctor ID and the feedback
 * ID are present, it switches the pager to its second page, fetches the feedback to open its
 * detail, and logs a detail-open analytics event. Every path returns true, including other link
 * types, a null link and missing IDs.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

internal suspend fun ConsultationDoctorDetailActivity.handleFirebaseDeepLinkInfo(
    firebaseDeepLinkInfo: FirebaseDeepLinkInfo?,
): Boolean =
    if (firebaseDeepLinkInfo != null && firebaseDeepLinkInfo.deepLinkType == FirebaseDeepLinkType.DOCTOR_FEEDBACK_PREVIEW) {
        val eventHandled =
            firebaseDeepLinkInfo.doctorId?.let { doctorId ->
                val feedbackId = firebaseDeepLinkInfo.feedbackId ?: return true

                viewBinding.vpDoctorDetail.currentItem = 1
                viewModel.getDoctorFeedback(feedbackId, FirebaseFeedbackDetailOpener(this, doctorId))

                analyticsHelper.logEvent(
                    AnalyticEvent(
                        AnalyticsHelper.EventName.DOCTOR_FEEDBACK_DETAIL_OPEN,
                        FirebaseAnalyticsBundleInit(
                            feedbackId = feedbackId,
                            doctorId = doctorId,
                            activity = this
                        )
                    )
                )

                true
            } ?: true

        eventHandled
    } else {
        true
    }
