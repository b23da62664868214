/*
 * Adds city-scoped lookups for doctor specialties to the generic dictionary repository. Both city
 * methods walk the same chain: first the clinics in the city, then the clinic-to-specialty rows
 * for those clinics, then the specialty records by id. The base class's mapper turns those records
 * into repo models.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.core.common.extension.nonNull
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.source.ClinicDbSource
import io.devlight.data.database.source.ClinicDoctorSpecialtyDbSource
import io.devlight.data.database.source.DoctorSpecialtyDbSource
import io.devlight.data.network.model.dictionary.DoctorSpecialtyNetModel
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

class DoctorSpecialtyRepositoryImpl(
    private val clinicDbSource: ClinicDbSource,
    private val clinicDoctorSpecialtyDbSource: ClinicDoctorSpecialtyDbSource,
    private val dbSource: DoctorSpecialtyDbSource,
    netSource: DictionaryNetSource<DoctorSpecialtyNetModel>,
    mapperRepo: DoctorSpecialtyRepoModelMapper
) : DictionaryRepositoryImpl<
        DoctorSpecialtyRepoModel,
        DoctorSpecialtyDbModel,
        DoctorSpecialtyNetModel
        >(dbSource, netSource, mapperRepo), DoctorSpecialtyRepository {

    // Follows the same chain as getAllByCityId, but the last database read also filters by the
    // query text.
    override suspend fun localSearch(query: String, cityId: Long): List<DoctorSpecialtyRepoModel> {
        val clinics = clinicDbSource.getAllByCityId(listOf(cityId))
        // If the city has clinics 1, 2 and 2, the ids become [1, 2]. With no clinics, an empty
        // list is still passed on to the next read.
        val clinicIds = clinics.map { it.id }.distinct()
        // Takes the id of each returned clinic-specialty row, without duplicates, as the specialty
        // ids to load.
        val specialtyIds = clinicDoctorSpecialtyDbSource.getAllByClinicId(clinicIds.toList()).map { it.id }.distinct()
        return dbSource.getAllById(specialtyIds.toLongArray(), query = query.nonNull).let { mapper.mapDbToRepo(it) }
    }

    override suspend fun getAllByCityId(id: Long): List<DoctorSpecialtyRepoModel> {
        val clinics = clinicDbSource.getAllByCityId(listOf(id))
        val clinicIds = clinics.map { it.id }.distinct()
        val specialtyIds = clinicDoctorSpecialtyDbSource.getAllByClinicId(clinicIds.toList()).map { it.id }.distinct()
        return getAllById(specialtyIds)
    }

    // Turns the ids into the primitive array the database source takes.
    override suspend fun getAllById(ids: List<Long>) =
        dbSource.getAllById(ids.toLongArray()).let { mapper.mapDbToRepo(it) }
}
