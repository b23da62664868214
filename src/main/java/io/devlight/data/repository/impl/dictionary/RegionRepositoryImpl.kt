/*
 * Puts regions on the shared dictionary repository base; everything the class does comes from
 * DictionaryRepositoryImpl using the region database source, network source and mapper.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.RegionDbModel
import io.devlight.data.database.source.CityDbSource
import io.devlight.data.database.source.CityTypeDbSource
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.model.dictionary.RegionNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.data.repository.impl.mapper.dictionary.RegionRepoModelMapper
import io.devlight.data.repository.model.dictionary.RegionRepoModel

/**
 * Alongside the region source it takes sources for cities and city types, held as private
 * properties; only the region source, network source and mapper reach the base class.
 */
class RegionRepositoryImpl(
    private val dbSource: DictionaryDbSource<RegionDbModel>,
    private val cityDbSource: CityDbSource,
    private val cityTypeDbSource: CityTypeDbSource,
    netSource: DictionaryNetSource<RegionNetModel>,
    mapperRepo: RegionRepoModelMapper,
) : DictionaryRepositoryImpl<RegionRepoModel, RegionDbModel, RegionNetModel>(
    dbSource, netSource, mapperRepo
), RegionRepository
