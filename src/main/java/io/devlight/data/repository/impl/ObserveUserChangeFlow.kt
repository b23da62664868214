package io.devlight.data.repository.impl

import io.devlight.data.database.model.user.UserDbModel
import io.devlight.data.repository.model.user.UserRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that observes changes to a user in the database and transforms them to repository models.
 *
 * This flow receives a stream of UserDbModel? from the database, maps them to UserRepoModel?
 * using the repository's mapper, and emits the transformed values.
 *
 * @property flow The source flow of UserDbModel? from the database
 * @property repository Reference to the UserRepositoryImpl for mapping
 */
internal class ObserveUserChangeFlow(
    private val flow: Flow<UserDbModel?>,
    private val repository: UserRepositoryImpl
) : Flow<UserRepoModel?> {
    /**
     * Collects the database stream and emits mapped repository models.
     *
     * @param collector The FlowCollector to receive transformed data
     */
    override suspend fun collect(collector: FlowCollector<UserRepoModel?>) {
        // A null row skips the mapper and is emitted as null, so collectors see the user disappear
        // rather than a gap.
        flow.collect { dbModel ->
            val model = dbModel?.let { repository.mapper.mapDbToRepo(it) }
            // Emitted inside the upstream collect, so an exception from the mapper ends the whole
            // flow.
            collector.emit(model)
        }
    }
}
