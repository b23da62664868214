/*
 * Fits the generic dictionary repository to doctor employment types and adds no members of its
 * own. Its database source, network source and mapper are all passed on to the base class.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.DoctorEmploymentTypeNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.DoctorEmploymentTypeRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorEmploymentTypeRepoModelMapper
import io.devlight.data.repository.model.dictionary.DoctorEmploymentTypeRepoModel

/**
 * Unlike the category repository it is public. It keeps neither source as a field, so it reaches
 * them only through what the base class offers.
 */
class DoctorEmploymentTypeRepositoryImpl(
    dbSource: DictionaryDbSource<DoctorEmploymentTypeDbModel>,
    netSource: DictionaryNetSource<DoctorEmploymentTypeNetModel>,
    mapperRepo: DoctorEmploymentTypeRepoModelMapper
) : DictionaryRepositoryImpl<
        DoctorEmploymentTypeRepoModel,
        DoctorEmploymentTypeDbModel,
        DoctorEmploymentTypeNetModel
        >(dbSource, netSource, mapperRepo), DoctorEmploymentTypeRepository
