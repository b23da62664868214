/*
 * Serves clinic type dictionary data by plugging the clinic type db, net and repo models into the
 * shared DictionaryRepositoryImpl.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.ClinicTypeDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.ClinicTypeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.ClinicTypeRepository
import io.devlight.data.repository.impl.mapper.dictionary.ClinicTypeRepoModelMapper
import io.devlight.data.repository.model.dictionary.ClinicTypeRepoModel

/**
 * Declares no members of its own, so its behavior is inherited from DictionaryRepositoryImpl,
 * which receives the db source, net source and mapper as passed in.
 */
internal class ClinicTypeRepositoryImpl(
    dbSource: DictionaryDbSource<ClinicTypeDbModel>,
    netSource: DictionaryNetSource<ClinicTypeNetModel>,
    repoModelMapper: ClinicTypeRepoModelMapper,
) : DictionaryRepositoryImpl<
        ClinicTypeRepoModel, ClinicTypeDbModel, ClinicTypeNetModel
        >(
    dbSource, netSource, repoModelMapper
), ClinicTypeRepository
