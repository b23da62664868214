package io.devlight.data.repository

import io.devlight.data.repository.model.doctor.DoctorClinicServiceRepoModel
import io.devlight.data.repository.model.doctor.DoctorDetailRepoModel
import io.devlight.data.repository.model.doctor.DoctorFilterRepoModel
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * Searches doctors, loads doctor details, time slots and suggested doctors, and manages recent
 * searches by type. Searches come in two forms, one that takes a filter model and one that takes a
 * plain query with a city and paging. Each form has a WithUrl variant that returns a Triple with
 * an extra String in place of the Pair. Recent searches can be read once or observed as a Flow,
 * saved, cleared one at a time, or cleared in bulk.
 */
interface DoctorRepository {

   suspend fun getDoctors(doctorFilterRepoModel: DoctorFilterRepoModel): Pair<Int, List<DoctorRepoModel>>

   suspend fun getDoctorsWithUrl(doctorFilterRepoModel: DoctorFilterRepoModel): Triple<Int, List<DoctorRepoModel>, String>

   /**
    * Overload that takes a nullable query, a city and explicit paging instead of a filter model.
    */
   suspend fun getDoctors(
      query: String?,
      cityId: Long,
      page: Int,
      perPage: Int,
   ): Pair<Int, List<DoctorRepoModel>>

   suspend fun getDoctorsWithUrl(
      query: String?,
      cityId: Long,
      page: Int,
      perPage: Int,
   ): Triple<Int, List<DoctorRepoModel>, String>

   /**
    * Loads the details of one doctor for the given date.
    */
   suspend fun getDoctor(id: Long, date: Date): DoctorDetailRepoModel

   /**
    * Time slots are scoped to one doctor, clinic, service and date, and the service id is a String
    * rather than a Long.
    */
   suspend fun getDoctorTimeSlots(
      doctorId: Long,
      clinicId: Long,
      serviceId: String,
      date: Date,
   ): List<DoctorClinicServiceRepoModel>

   /**
    * Specialties and clinics are each passed as a single String rather than a list, and
    * resultCount is required while the other filters default to null.
    */
   suspend fun getSuggestedDoctors(
      doctorId: Long,
      cityId: Long,
      date: Date,
      regionId: Long? = null,
      query: String? = null,
      isChildDoctor: Boolean? = null,
      isHomeVisitingDoctor: Boolean? = null,
      specialties: String? = null,
      clinics: String? = null,
      resultCount: Long,
   ): List<DoctorRepoModel>

   suspend fun getRecentSearchList(type: RecentSearchType): List<RecentSearchRepoModel>

   /**
    * Returns a Flow instead of a one-time list, so subscribers receive each later change.
    */
   fun observeRecentSearchList(type: RecentSearchType): Flow<List<RecentSearchRepoModel>>

   suspend fun saveRecentSearch(recentSearch: RecentSearchRepoModel)

   suspend fun clearRecentSearch(recentSearch: RecentSearchRepoModel)

   suspend fun clearAllRecentSearch(type: RecentSearchType? = null)
}
