/*
 * Exposes support dictionary data through the shared dictionary repository base, adding nothing
 * beyond the SupportRepository contract it declares.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.SupportDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.SupportNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.SupportRepository
import io.devlight.data.repository.impl.mapper.dictionary.SupportRepoModelMapper
import io.devlight.data.repository.model.dictionary.SupportRepoModel

/**
 * The sources and mapper are plain constructor parameters, not properties, so this class keeps no
 * reference of its own and relies wholly on the base.
 */
class SupportRepositoryImpl(
    dbSource: DictionaryDbSource<SupportDbModel>,
    netSource: DictionaryNetSource<SupportNetModel>,
    repoModelMapper: SupportRepoModelMapper,
) : DictionaryRepositoryImpl<SupportRepoModel, SupportDbModel, SupportNetModel>(
    dbSource = dbSource, netSource = netSource, mapper = repoModelMapper,
), SupportRepository
