/*
 * Declares the Retrofit endpoints for doctor lookups: time slots for a doctor, clinic and service,
 * one doctor's detail, suggested doctors and a paged doctor list. The list path is declared four
 * times. getDoctors returns the bare result, and getDoctorsWithUrl returns it wrapped in
 * ResponseNetModel. Each name has a short form with search, city and paging, and a long form with
 * every filter.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceTimeSlotResponseNetModel
import io.devlight.data.network.model.doctor.DoctorDetailNetModel
import io.devlight.data.network.model.doctor.DoctorListResultNetModel
import io.devlight.data.network.model.doctor.DoctorNetModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryName

interface DoctorApiService {

    /**
     * serviceId is sent as a string while the doctor and clinic ids are numbers. date is passed
     * through as a raw Long with no conversion here.
     */
    @GET("patient/timeslot")
    suspend fun getDoctorTimeSlots(
        @Query("doctor_id") doctorId: Long,
        @Query("clinic_id") clinicId: Long,
        @Query("service_id") serviceId: String,
        @Query("date") date: Long
    ): DoctorClinicServiceTimeSlotResponseNetModel

    @GET("patient/doctor/{id}")
    suspend fun getDoctor(
        @Path("id") id: Long,
        @Query("date") dateSeconds: Long
    ): DoctorDetailNetModel

    /**
     * resultCount has no default and comes after defaulted parameters, so a caller relying on
     * those defaults must pass it by name. clinics is not marked encoded here, so Retrofit escapes
     * it, while specialties is inserted as written.
     */
    @GET("patient/doctor/{id}/suggested")
    suspend fun getSuggestedDoctors(
        /** Doctor id */
        @Path("id") doctorId: Long,
        @Query("city_id") cityId: Long,
        @Query("date") dateSeconds: Long,
        @Query("region_id") regionId: Long? = null,
        @Query("search") query: String? = null,
        @Query("child_doctor") isChildDoctor: Boolean? = null,
        @Query("home_visiting") isHomeVisitingDoctor: Boolean? = null,
        @Query("specialties[]", encoded = true) specialties: String? = null,
        @Query("clinics[]") clinics: String? = null,
        @Query("max_results") resultCount: Long
    ): List<DoctorNetModel>

    /**
     * specialties and clinics are inserted into the URL unescaped, so the caller must supply
     * already-encoded text. The sort string is appended unescaped as a bare query name with no
     * "=value". page and perPage follow defaulted parameters and so must be named.
     */
    @GET("patient/doctors")
    suspend fun getDoctors(
        @Query("search") search: String? = null,
        @Query("region_id") regionId: Long? = null,
        @Query("city_id") cityId: Long,
        @Query("date") dateSeconds: Long,
        @Query("child_doctor") isChildDoctor: Boolean? = null,
        @Query("home_visiting") isHomeVisitingDoctor: Boolean? = null,
        @Query("specialties[]", encoded = true) specialties: String? = null,
        @Query("specialties_by_or") isSpecialtiesByOrFallbackEnabled: Boolean? = null,
        @Query("clinics[]", encoded = true) clinics: String? = null,
        @QueryName(encoded = true) sort: String? = null,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): DoctorListResultNetModel

    @GET("patient/doctors")
    suspend fun getDoctorsWithUrl(
        @Query("search") search: String?,
        @Query("city_id") cityId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): ResponseNetModel<DoctorListResultNetModel>

    @GET("patient/doctors")
    suspend fun getDoctorsWithUrl(
        @Query("search") search: String? = null,
        @Query("region_id") regionId: Long? = null,
        @Query("city_id") cityId: Long,
        @Query("date") dateSeconds: Long,
        @Query("child_doctor") isChildDoctor: Boolean? = null,
        @Query("home_visiting") isHomeVisitingDoctor: Boolean? = null,
        @Query("specialties[]", encoded = true) specialties: String? = null,
        @Query("specialties_by_or") isSpecialtiesByOrFallbackEnabled: Boolean? = null,
        @Query("clinics[]", encoded = true) clinics: String? = null,
        @QueryName(encoded = true) sort: String? = null,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): ResponseNetModel<DoctorListResultNetModel>

    /**
     * A call naming exactly search, cityId, page and perPage resolves to this overload rather than
     * the long one, because Kotlin prefers the candidate that needs no default arguments. The two
     * getDoctorsWithUrl overloads resolve the same way.
     */
    @GET("patient/doctors")
    suspend fun getDoctors(
        @Query("search") search: String?,
        @Query("city_id") cityId: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): DoctorListResultNetModel

}
