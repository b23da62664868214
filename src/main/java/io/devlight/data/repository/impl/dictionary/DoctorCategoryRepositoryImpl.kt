/*
 * Fits the generic dictionary repository to doctor categories and adds no members of its own. All
 * behaviour comes from the base class, working on the database source, network source and mapper
 * given here.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.DoctorCategoryNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.DoctorCategoryRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorCategoryRepoModelMapper
import io.devlight.data.repository.model.dictionary.DoctorCategoryRepoModel

/**
 * Only code in the same module can build it, and neither source is kept as a field here.
 */
internal class DoctorCategoryRepositoryImpl(
    dbSource: DictionaryDbSource<DoctorCategoryDbModel>,
    netSource: DictionaryNetSource<DoctorCategoryNetModel>,
    mapperRepo: DoctorCategoryRepoModelMapper
) : DictionaryRepositoryImpl<
        DoctorCategoryRepoModel,
        DoctorCategoryDbModel,
        DoctorCategoryNetModel
        >(dbSource, netSource, mapperRepo), DoctorCategoryRepository
