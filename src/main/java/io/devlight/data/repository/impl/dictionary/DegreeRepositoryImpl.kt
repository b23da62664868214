/*
 * Serves doctor degree dictionary data by plugging the doctor degree db, net and repo models into
 * the shared DictionaryRepositoryImpl.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.DoctorDegreeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.DoctorDegreeRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorDegreeRepoModelMapper
import io.devlight.data.repository.model.dictionary.DoctorDegreeRepoModel

/**
 * Declares no members of its own, so DoctorDegreeRepository is met through
 * DictionaryRepositoryImpl, which receives the db source, net source and mapper as passed in.
 */
internal class DegreeRepositoryImpl(
    dbSource: DictionaryDbSource<DoctorDegreeDbModel>,
    netSource: DictionaryNetSource<DoctorDegreeNetModel>,
    repoModelMapper: DoctorDegreeRepoModelMapper,
) : DictionaryRepositoryImpl<
        DoctorDegreeRepoModel, DoctorDegreeDbModel, DoctorDegreeNetModel
        >(
    dbSource, netSource, repoModelMapper
), DoctorDegreeRepository
