package io.devlight.data.repository.impl

import io.devlight.data.repository.model.user.UserRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits a Boolean indicating whether a user is available (not null).
 *
 * This flow transforms a Flow<UserRepoModel?> into a Flow<Boolean> where:
 * - true indicates a user exists and is available
 * - false indicates no user is available (user is null)
 *
 * Usage example:
 * ```kotlin
 * observeUserChangeFlow.map { it != null }.collect { isAvailable ->
 *     // Handle availability changes
 * }
 * ```
 */
internal class ObserveIsUserAvailableFlow(
    private val flow: Flow<UserRepoModel?>
) : Flow<Boolean> {
    /**
     * Collects the user stream and emits availability status as Boolean.
     *
     * @param collector The FlowCollector to receive transformed data
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every upstream value yields one emission, with no de-duplication, so consecutive
        // non-null users repeat true. Each collect call starts its own collection of the source
        // flow.
        flow.collect { user ->
            collector.emit(
                value = user != null
            )
        }
    }
}
