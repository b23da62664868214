/*
 * Keeps clinics and their doctor specialties in the local database in step with the network, and
 * reads them back. Clinics from the network or from a caller are split into one specialty list and
 * one clinic list, and each list is written through its own db source. Reads load clinics by id or
 * by city, then attach specialties queried for each clinic. The base class receives the clinic
 * sources and mapper, and the inherited mapper converts between net, db and repo models.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.ClinicDbModel
import io.devlight.data.database.source.ClinicDbSource
import io.devlight.data.database.source.ClinicDoctorSpecialtyDbSource
import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.network.source.dictionary.ClinicNetSource
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.impl.mapper.dictionary.ClinicDoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicRepoModelMapper
import io.devlight.data.repository.model.dictionary.ClinicRepoModel

internal class ClinicRepositoryImpl(
    private val netSource: ClinicNetSource,
    private val dbSource: ClinicDbSource,
    private val clinicDoctorSpecialtyDbSource: ClinicDoctorSpecialtyDbSource,
    private val clinicDoctorSpecialtyRepoModelMapper: ClinicDoctorSpecialtyRepoModelMapper,
    repoModelMapper: ClinicRepoModelMapper,
) : DictionaryRepositoryImpl<ClinicRepoModel, ClinicDbModel, ClinicNetModel>(
    dbSource, netSource, repoModelMapper
), ClinicRepository {

    // Specialties are stored in their own table, apart from the clinics.
    private suspend fun decomposeAndSave(clinics: List<ClinicNetModel>) {
        // flatMap merges every clinic's specialties into one list, so a specialty listed under two
        // clinics appears twice.
        val specialties = clinics.flatMap { it.specialties }

        // Specialties are written before clinics, so if the clinic write throws, the specialty
        // write has already run.
        clinicDoctorSpecialtyDbSource.replaceAll(
            clinicDoctorSpecialtyRepoModelMapper.mapNetToDb(specialties)
        )

        dbSource.replaceAll(
            mapper.mapNetToDb(clinics)
        )
    }

    /**
     * Does the same two writes as decomposeAndSave, but starts from repo models and uses the
     * repo-to-db conversions.
     */
    private suspend fun decomposeAndSaveRepo(clinics: List<ClinicRepoModel>) {
        val specialties = clinics.flatMap { it.specialties }

        clinicDoctorSpecialtyDbSource.replaceAll(
            clinicDoctorSpecialtyRepoModelMapper.mapRepoToDb(specialties)
        )

        dbSource.replaceAll(
            mapper.mapRepoToDb(clinics)
        )
    }

    override suspend fun update(): List<ClinicRepoModel> {
        netSource.getAll().let {
            decomposeAndSave(it)

            // Returns the list already fetched, mapped to repo models, rather than reading the
            // database again.
            return@update mapper.mapNetToRepo(it)
        }
    }

    override suspend fun updateWith(models: List<ClinicRepoModel>) {
        decomposeAndSaveRepo(models)
    }

    /**
     * Works like update but drops the fetched list.
     */
    override suspend fun sync() {
        netSource.getAll().let {
            decomposeAndSave(it)
        }
    }

    override suspend fun getAllBy(
        cityIds: List<Long>?,
        clinicIds: List<Long>?,
        sortKey: String?,
        isAscending: Boolean
    ): List<ClinicRepoModel> {
        // Non-empty clinicIds take priority. For example, clinicIds = [] with cityIds = [3]
        // queries by city, and both null or empty throws IllegalArgumentException.
        val clinics = if (clinicIds.isNullOrEmpty()) {
            if (!cityIds.isNullOrEmpty()) dbSource.getAllByCityId(cityIds, sortKey, isAscending)
            else throw IllegalArgumentException("should supply either city id or clinic id")
        } else {
            dbSource.getAllById(clinicIds, sortKey, isAscending)
        }

        // Specialties come from one getAllByClinicId call per clinic, so ten clinics mean ten
        // extra queries.
        return mapper.mapDbToRepo(clinics).map { clinic ->
            clinic.copy(
                specialties = clinicDoctorSpecialtyRepoModelMapper.mapDbToRepo(
                    clinicDoctorSpecialtyDbSource.getAllByClinicId(listOf(clinic.id))
                )
            )
        }
    }

    /**
     * Network results are mapped and returned without being stored.
     */
    override suspend fun remoteSearch(query: String, regionId: Long?, cityId: Long?): List<ClinicRepoModel> {
        return netSource.search(query, regionId, cityId).run {
            mapper.mapNetToRepo(this)
        }
    }
}
