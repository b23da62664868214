/*
 * Two possible outcomes reported after an in-app review attempt.
 */
package io.devlight.feature.review

sealed class InAppReviewStatus {
    object Success : InAppReviewStatus()
    object Error : InAppReviewStatus()
}
