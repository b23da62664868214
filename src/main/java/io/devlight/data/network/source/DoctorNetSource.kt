/*
 * Declares suspend doctor lookups: lists by filter model or by query, city and page, a detail view
 * for a date, time slots and suggestions. Each list form has a WithUrl twin returning the same
 * list model inside a response wrapper.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceNetModel
import io.devlight.data.network.model.doctor.DoctorDetailNetModel
import io.devlight.data.network.model.doctor.DoctorFilterNetModel
import io.devlight.data.network.model.doctor.DoctorListResultNetModel
import io.devlight.data.network.model.doctor.DoctorNetModel
import java.util.Date

interface DoctorNetSource {
    suspend fun getDoctors(doctorFilterNetModel: DoctorFilterNetModel): DoctorListResultNetModel
    suspend fun getDoctorsWithUrl(doctorFilterNetModel: DoctorFilterNetModel): ResponseNetModel<DoctorListResultNetModel>
    /**
     * Overload of the filter-model form, told apart by its parameter list.
     */
    suspend fun getDoctors(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int,
    ): DoctorListResultNetModel

    suspend fun getDoctorsWithUrl(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int,
    ): ResponseNetModel<DoctorListResultNetModel>

    /**
     * The detail is requested for a specific date.
     */
    suspend fun getDoctor(id: Long, date: Date): DoctorDetailNetModel
    /**
     * The service id is a String, unlike the Long ids beside it.
     */
    suspend fun getDoctorTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        date: Date,
    ): List<DoctorClinicServiceNetModel>

    /**
     * Only doctorId, cityId, date and resultCount are required; the rest default to null, and
     * specialties and clinics are passed as single strings.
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
    ): List<DoctorNetModel>
}
