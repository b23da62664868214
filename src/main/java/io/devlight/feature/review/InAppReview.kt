/*
 * Contract for starting an in-app review and observing its outcome.
 */
package io.devlight.feature.review

import android.app.Activity
import androidx.lifecycle.LiveData

interface InAppReview {

    val inAppReviewCompletedLiveData: LiveData<InAppReviewStatus>

    suspend fun rateApp(activity: Activity)
}
