/*
 * Requests a review flow from the Play in-app review API and launches it on the given activity.
 * The outcome is reported through a LiveData stream: Success once both calls return, Error if
 * either throws.
 */
package io.devlight.feature.review.impl

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import io.devlight.feature.review.InAppReview
import io.devlight.feature.review.InAppReviewStatus

class InAppReviewImpl : InAppReview {

    override val inAppReviewCompletedLiveData: LiveData<InAppReviewStatus> = MutableLiveData()

    /**
     * Setting the LiveData value directly requires this suspend function to resume on the main
     * thread.
     */
    override suspend fun rateApp(activity: Activity) {
        try {
            val reviewManager = ReviewManagerFactory.create(activity)
            val reviewInfo = reviewManager.requestReview()
            reviewManager.launchReview(activity, reviewInfo)
            inAppReviewCompletedLiveData.value(InAppReviewStatus.Success)
        } catch (e: Exception) {
            inAppReviewCompletedLiveData.value(InAppReviewStatus.Error)
        }
    }

    // The live data is exposed read-only but backed by a MutableLiveData
    private fun <T> LiveData<T>.value(value: T) {
        (this as MutableLiveData<T>).value = value
    }
}
