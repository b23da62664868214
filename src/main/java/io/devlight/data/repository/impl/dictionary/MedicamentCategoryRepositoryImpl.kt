/*
 * Wires medicament categories into the shared dictionary repository base with no behaviour of its
 * own: every operation comes from DictionaryRepositoryImpl, working on the given database source,
 * network source and mapper.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.medicament.MedicamentCategoryNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import io.devlight.data.repository.impl.mapper.dictionary.MedicamentCategoryRepoModelMapper
import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel

/**
 * Named arguments tie each dependency to its base parameter; the generic types go repository
 * model, then database model, then network model, and must agree with the sources and mapper
 * passed.
 */
class MedicamentCategoryRepositoryImpl(
    dbSource: DictionaryDbSource<MedicamentCategoryDbModel>,
    netSource: DictionaryNetSource<MedicamentCategoryNetModel>,
    medicamentCategoryRepoModelMapper: MedicamentCategoryRepoModelMapper,
) : DictionaryRepositoryImpl<MedicamentCategoryRepoModel, MedicamentCategoryDbModel, MedicamentCategoryNetModel>(
    dbSource = dbSource,
    netSource = netSource,
    mapper = medicamentCategoryRepoModelMapper,
), MedicamentCategoryRepository
