package io.devlight.data.repository.impl

import io.devlight.data.database.source.YourModelNameDbSource
import io.devlight.data.local.source.YourModelNameLocalSource
import io.devlight.data.network.source.YourModelNameNetSource
import io.devlight.data.repository.YourModelNameRepository
import io.devlight.data.repository.impl.mapper.YourModelNameRepoModelMapper

/**
 * Implementation of the YourModelNameRepository holding the local, database and network
 * sources together with the repository model mapper.
 */
internal class YourModelNameRepositoryImpl(
    private val localSource: YourModelNameLocalSource,
    private val dbSource: YourModelNameDbSource,
    private val netSource: YourModelNameNetSource,
    private val mapper: YourModelNameRepoModelMapper
) : YourModelNameRepository
