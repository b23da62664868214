/*
 * Reacts to a dynamic-link payload for the consultation list fragment. For the doctor-telemed type
 * it opens that doctor and logs one of two analytics events, chosen by isOnline; every other type
 * is ignored.
 */
package io.devlight.maintab.consultation.list

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkType

/**
 * Handles the [FirebaseDeepLinkInfo] that was passed from Firebase Dynamic Links.
 * Always returns true.
 *
 * @param firebaseDeepLinkInfo Used for getting [FirebaseDeepLinkInfo.deepLinkType] as part of [FirebaseDeepLinkInfo].
 * */
suspend fun ConsultationListFragment.handleFirebaseDeepLinkInfo(
    firebaseDeepLinkInfo: FirebaseDeepLinkInfo?
): Boolean {
    // A null payload or a null type skips all handling, yet true is still returned.
    firebaseDeepLinkInfo?.deepLinkType?.let { type ->
        when (type) {
            FirebaseDeepLinkType.DOCTOR_TELEMED -> {
                // Without a telemed doctor id, nothing is opened or logged.
                firebaseDeepLinkInfo.telemedDoctorId?.let { doctorId ->
                    openDoctor(doctorId)
                    // When online, the pay event is logged; when offline, the slot-pay event is
                    // logged; either one comes after openDoctor has run.
                    if (isOnline) {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                AnalyticsHelper.EventName.TELEMED_BUTTON_CLICK_PAY
                            )
                        )
                    } else {
                        analyticsHelper.logEvent(
                            AnalyticEvent(
                                AnalyticsHelper.EventName.TELEMED_BUTTON_CLICK_SLOT_PAY
                            )
                        )
                    }
                }
            }
            else -> Unit
        }
    }
    return true
}
