/*
 * Loads doctor data from the network source and overlays each specialty's name, degree and
 * category with entries from the local dictionary tables, keeping the network value wherever no
 * dictionary entry matches. Every lookup collects distinct ids, queries each dictionary once, and
 * then patches the mapped models through copy. Single-doctor and list paths repeat the same steps,
 * and composeDoctorList serves every list endpoint. Recent-search calls only convert models and
 * hand off to the doctor database source. Time slots are mapped without any dictionary lookup.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel
import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.DoctorDbSource
import io.devlight.data.network.model.doctor.DoctorListResultNetModel
import io.devlight.data.network.model.doctor.DoctorNetModel
import io.devlight.data.network.source.DoctorNetSource
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.impl.mapper.dictionary.DoctorCategoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorDegreeRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorClinicServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorDetailRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorFilterRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.DoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.doctor.search.RecentSearchRepoModelMapper
import io.devlight.data.repository.model.doctor.DoctorClinicServiceRepoModel
import io.devlight.data.repository.model.doctor.DoctorDetailRepoModel
import io.devlight.data.repository.model.doctor.DoctorFilterRepoModel
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType

import java.util.Date

import kotlinx.coroutines.flow.map

/**
 * Keeps no mutable state, so each call reads the network and database sources afresh and calls may
 * run in any order.
 */
class DoctorRepositoryImpl(
    private val doctorNetSource: DoctorNetSource,
    private val doctorDbSource: DoctorDbSource,
    private val specialtyDbSource: DictionaryDbSource<DoctorSpecialtyDbModel>,
    private val categoryDbSource: DictionaryDbSource<DoctorCategoryDbModel>,
    private val degreeDbSource: DictionaryDbSource<DoctorDegreeDbModel>,
    private val mapper: DoctorRepoModelMapper,
    private val doctorFilterMapper: DoctorFilterRepoModelMapper,
    private val specialtyModelMapper: DoctorSpecialtyRepoModelMapper,
    private val degreeModelMapper: DoctorDegreeRepoModelMapper,
    private val categoryModelMapper: DoctorCategoryRepoModelMapper,
    private val doctorDetailModelMapper: DoctorDetailRepoModelMapper,
    private val recentSearchModelMapper: RecentSearchRepoModelMapper,
    private val doctorClinicServiceModelMapper: DoctorClinicServiceRepoModelMapper
) : DoctorRepository {
    /**
     * Makes one network call and then three dictionary queries, one per dictionary.
     */
    override suspend fun getDoctor(id: Long, date: Date): DoctorDetailRepoModel {
        val model = doctorNetSource.getDoctor(id, date)
        // Duplicate ids are removed before the query, so specialties with ids 5, 5 and 7 send only
        // [5, 7].
        val specialtyList = specialtyModelMapper.mapDbToRepo(
            specialtyDbSource.getAllById(
                model.specialties.map { it.id }.toSet().toLongArray()
            )
        )
        // Degree and category id 1 are not looked up in the dictionaries
        val degreeList = degreeModelMapper.mapDbToRepo(
            degreeDbSource.getAllById(
                model.specialties.map { it.degreeId }.filter { it != 1L }.toSet().toLongArray()
            )
        )
        // Category ids are filtered and deduplicated in the same way as degree ids.
        val categoryList = categoryModelMapper.mapDbToRepo(
            categoryDbSource.getAllById(
                model.specialties.map { it.categoryId }.filter { it != 1L }.toSet().toLongArray()
            )
        )
        // The whole network model is mapped first, and only its specialties are replaced
        // afterwards.
        val modelMapped = doctorDetailModelMapper.mapNetToRepo(model)
        return modelMapped.copy(
            specialties = modelMapped.specialties.map {
                // Only the specialty name is taken from the dictionary, while degree and category
                // are replaced as whole objects. Each firstOrNull falls back to the mapped network
                // value when the dictionary returned no entry with that id.
                it.copy(
                    name = specialtyList.firstOrNull { specialty -> specialty.id == it.id }?.name
                        ?: it.name,
                    degree = degreeList.firstOrNull { degree -> degree.id == it.degree.id }
                        ?: it.degree,
                    category = categoryList.firstOrNull { category -> category.id == it.category.id }
                        ?: it.category
                )
            }
        )
    }

    /**
     * Batches the dictionary lookups across all doctors, so a page of any size costs three
     * dictionary queries. Matching is a linear scan per specialty, about specialties times
     * dictionary size.
     */
    private suspend fun composeDoctorList(
        doctorsNetList: List<DoctorNetModel>
    ): List<DoctorRepoModel> {
        val specialtyList = specialtyModelMapper.mapDbToRepo(
            specialtyDbSource.getAllById(
                doctorsNetList.flatMap { item -> item.specialty.map { it.id } }.toSet().toLongArray()
            )
        )
        // Degree and category id 1 are not looked up in the dictionaries
        val degreeList = degreeModelMapper.mapDbToRepo(
            degreeDbSource.getAllById(
                doctorsNetList.flatMap { item -> item.specialty.map { it.degreeId } }
                    .filter { it != 1L }.toSet().toLongArray()
            )
        )
        val categoryList = categoryModelMapper.mapDbToRepo(
            categoryDbSource.getAllById(
                doctorsNetList.flatMap { item -> item.specialty.map { it.categoryId } }
                    .filter { it != 1L }.toSet().toLongArray()
            )
        )
        // The mapped list keeps the network order, and each doctor's specialties are patched with
        // the same dictionary rules as getDoctor.
        return mapper.mapNetToRepo(doctorsNetList).map {
            it.copy(
                specialty = it.specialty.map { specialty ->
                    specialty.copy(
                        name = specialtyList.firstOrNull { specialty1 -> specialty1.id == specialty.id }?.name
                            ?: specialty.name,
                        degree = degreeList.firstOrNull { degree -> degree.id == specialty.degree.id }
                            ?: specialty.degree,
                        category = categoryList.firstOrNull { category -> category.id == specialty.category.id }
                            ?: specialty.category
                    )
                }
            )
        }
    }

    /**
     * The count from the network source is returned unchanged next to the page, so it need not
     * equal the list size.
     */
    override suspend fun getDoctors(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int
    ): Pair<Int, List<DoctorRepoModel>> {
        val (count, doctors) = doctorNetSource.getDoctors(
            query = query,
            cityId = cityId,
            page = page,
            perPage = perPage
        )
        return Pair(count, composeDoctorList(doctors))
    }

    override suspend fun getDoctorsWithUrl(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int
    ): Triple<Int, List<DoctorRepoModel>, String> {
        val result = doctorNetSource.getDoctorsWithUrl(
            query = query,
            cityId = cityId,
            page = page,
            perPage = perPage
        )
        // A missing body becomes a zero count and an empty list, but the URL is still returned.
        // composeDoctorList still issues its three dictionary queries, each with an empty id
        // array.
        val (count, doctors) = result.body ?: DoctorListResultNetModel(0, emptyList())
        return Triple(count, composeDoctorList(doctors), result.url)
    }

    /**
     * The repository filter is converted to its network form before the request, and the result is
     * enriched like the query-based overload.
     */
    override suspend fun getDoctors(doctorFilterRepoModel: DoctorFilterRepoModel): Pair<Int, List<DoctorRepoModel>> {
        val (count, doctors) = doctorNetSource.getDoctors(doctorFilterMapper.mapRepoToNet(doctorFilterRepoModel))
        return Pair(count, composeDoctorList(doctors))
    }

    override suspend fun getDoctorsWithUrl(doctorFilterRepoModel: DoctorFilterRepoModel): Triple<Int, List<DoctorRepoModel>, String> {
        val result = doctorNetSource.getDoctorsWithUrl(
            doctorFilterNetModel = doctorFilterMapper.mapRepoToNet(
                doctorFilterRepoModel
            )
        )
        // Uses the same fallback as the query-based overload when the body is null.
        val (count, doctors) = result.body ?: DoctorListResultNetModel(0, emptyList())
        return Triple(count, composeDoctorList(doctors), result.url)
    }

    /**
     * The model is converted to its database form before saving, and the result of the database
     * source is returned directly.
     */
    override suspend fun saveRecentSearch(recentSearch: RecentSearchRepoModel) =
        doctorDbSource.saveRecentSearch(recentSearchModelMapper.mapRepoToDb(recentSearch))

    /**
     * Clearing converts the model in the same way, so the database source receives the same shape
     * it stored.
     */
    override suspend fun clearRecentSearch(recentSearch: RecentSearchRepoModel) =
        doctorDbSource.clearRecentSearch(recentSearchModelMapper.mapRepoToDb(recentSearch))

    /**
     * Types are stored and queried by enum ordinal, so reordering RecentSearchType constants would
     * change which stored rows match each type.
     */
    override suspend fun getRecentSearchList(type: RecentSearchType) =
        doctorDbSource.getRecentSearchList(type.ordinal).map(recentSearchModelMapper::mapDbToRepo)

    /**
     * A null type is forwarded as null, so what it clears is decided by the database source.
     */
    override suspend fun clearAllRecentSearch(type: RecentSearchType?) =
        doctorDbSource.clearAllRecentSearch(type?.ordinal)

    /**
     * Not suspending: returns a flow in which every emitted value is converted by mapDbToRepo.
     */
    override fun observeRecentSearchList(type: RecentSearchType) =
        doctorDbSource.observeRecentSearchList(type.ordinal)
            .map(recentSearchModelMapper::mapDbToRepo)

    override suspend fun getDoctorTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        date: Date
    ): List<DoctorClinicServiceRepoModel> {
        // All four arguments go straight to the network source with no validation.
        val list = doctorNetSource.getDoctorTimeSlots(
            doctorId = doctorId,
            clinicId = clinicId,
            serviceId = serviceId,
            date = date
        )
        // Time slots skip the dictionary enrichment and are only mapped.
        return doctorClinicServiceModelMapper.mapNetToRepo(list)
    }

    override suspend fun getSuggestedDoctors(
        doctorId: Long,
        cityId: Long,
        date: Date,
        regionId: Long?,
        query: String?,
        isChildDoctor: Boolean?,
        isHomeVisitingDoctor: Boolean?,
        specialties: String?,
        clinics: String?,
        resultCount: Long
    ): List<DoctorRepoModel> {
        // Every filter argument, nullable ones included, is forwarded unchanged, and resultCount
        // is left to the server to apply.
        val list = doctorNetSource.getSuggestedDoctors(
            doctorId = doctorId,
            cityId = cityId,
            date = date,
            regionId = regionId,
            query = query,
            isChildDoctor = isChildDoctor,
            isHomeVisitingDoctor = isHomeVisitingDoctor,
            specialties = specialties,
            clinics = clinics,
            resultCount = resultCount
        )
        // Suggested doctors are enriched the same way as paged lists.
        return composeDoctorList(list)
    }
}
