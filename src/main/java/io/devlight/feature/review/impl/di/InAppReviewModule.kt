/*
 * Binds InAppReview to InAppReviewImpl; as a provider, every request builds a new instance.
 */
package io.devlight.feature.review.impl.di

import io.devlight.feature.review.InAppReview
import io.devlight.feature.review.impl.InAppReviewImpl
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.provider

val inAppReviewModule = DI.Module("inAppReviewModule") {
    bind<InAppReview>() with provider { InAppReviewImpl() }
}
