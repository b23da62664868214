/*
 * Turns doctor queries from the data layer into calls on DoctorApiService, each run inside
 * performRequest from TokenBaseNetSource, which passes the service to its lambda as it. Arguments
 * are adjusted before each call: Date and millisecond values become epoch seconds, and filter
 * fields become nullable or comma-joined parameters. The list lookups come in pairs, one returning
 * the plain result and one wrapped in ResponseNetModel.
 */
package io.devlight.data.network.impl.source

import io.devlight.core.common.extension.isTrue
import io.devlight.data.network.impl.service.DoctorApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceNetModel
import io.devlight.data.network.model.doctor.DoctorDetailNetModel
import io.devlight.data.network.model.doctor.DoctorFilterNetModel
import io.devlight.data.network.model.doctor.DoctorListResultNetModel
import io.devlight.data.network.model.doctor.DoctorNetModel
import io.devlight.data.network.source.DoctorNetSource
import java.util.Date

/**
 * The constructor passes the service and tokenNetSource to the base class, and this class keeps no
 * state of its own.
 */
internal class DoctorNetSourceImpl(
    apiService: DoctorApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<DoctorApiService>(apiService, tokenNetSource), DoctorNetSource {

    // The API takes dates as epoch seconds.
    override suspend fun getDoctor(id: Long, date: Date): DoctorDetailNetModel {
        return performRequest { it.getDoctor(id, date.time / 1000) }
    }

    override suspend fun getDoctors(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int
    ): DoctorListResultNetModel {
        return performRequest { it.getDoctors(query, cityId, page, perPage) }
    }

    /**
     * Makes the same request as the matching getDoctors, but keeps the ResponseNetModel wrapper
     * around the result.
     */
    override suspend fun getDoctorsWithUrl(
        query: String?,
        cityId: Long,
        page: Int,
        perPage: Int
    ): ResponseNetModel<DoctorListResultNetModel> {
        return performRequest { it.getDoctorsWithUrl(query, cityId, page, perPage) }
    }

    override suspend fun getDoctors(doctorFilterNetModel: DoctorFilterNetModel): DoctorListResultNetModel {
        return performRequest {
            // Empty or false filter values are sent as null: search "" becomes null, a missing
            // cityId falls back to 1, and dateMillis 1700000000999 is cut down to 1700000000
            // seconds. isChildDoctor and isHomeVisitingDoctor pass only when true, so false and
            // null both become null. Specialties [3, 7] become "3,7", an empty list becomes null,
            // and clinics follow the same rule.
            it.getDoctors(
                doctorFilterNetModel.search.takeIf { !it.isNullOrEmpty() },
                doctorFilterNetModel.regionId,
                doctorFilterNetModel.cityId ?: 1,
                doctorFilterNetModel.dateMillis / 1000,
                doctorFilterNetModel.isChildDoctor.takeIf { it == true },
                doctorFilterNetModel.isHomeVisitingDoctor.takeIf { it == true },
                doctorFilterNetModel.specialties?.takeIf { it.isNotEmpty() }?.joinToString(","),
                doctorFilterNetModel.isSpecialtiesByOrFallbackEnabled.takeIf { it.isTrue() },
                doctorFilterNetModel.clinics?.takeIf { it.isNotEmpty() }?.joinToString(","),
                doctorFilterNetModel.sortPriorityQuery,
                doctorFilterNetModel.page,
                doctorFilterNetModel.perPage
            )
        }
    }

    override suspend fun getDoctorsWithUrl(doctorFilterNetModel: DoctorFilterNetModel): ResponseNetModel<DoctorListResultNetModel> {
        return performRequest {
            // Uses the same argument mapping as the filter-based getDoctors, so any change to one
            // mapping must be made in the other too.
            it.getDoctorsWithUrl(
                doctorFilterNetModel.search.takeIf { !it.isNullOrEmpty() },
                doctorFilterNetModel.regionId,
                doctorFilterNetModel.cityId ?: 1,
                doctorFilterNetModel.dateMillis / 1000,
                doctorFilterNetModel.isChildDoctor.takeIf { it == true },
                doctorFilterNetModel.isHomeVisitingDoctor.takeIf { it == true },
                doctorFilterNetModel.specialties?.takeIf { it.isNotEmpty() }?.joinToString(","),
                doctorFilterNetModel.isSpecialtiesByOrFallbackEnabled.takeIf { it.isTrue() },
                doctorFilterNetModel.clinics?.takeIf { it.isNotEmpty() }?.joinToString(","),
                doctorFilterNetModel.sortPriorityQuery,
                doctorFilterNetModel.page,
                doctorFilterNetModel.perPage
            )
        }
    }

    override suspend fun getDoctorTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        date: Date
    ): List<DoctorClinicServiceNetModel> {
        return performRequest {
            // The response is unwrapped here, so callers get only its services list.
            it.getDoctorTimeSlots(
                doctorId, clinicId, serviceId, date.time / 1000
            ).services
        }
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
    ): List<DoctorNetModel> {
        return performRequest {
            // Unlike the filter overloads, the optional arguments pass through unchanged, so empty
            // strings or false flags reach the service as given. Only the date is converted to
            // seconds.
            it.getSuggestedDoctors(
                doctorId, cityId, date.time / 1000,
                regionId, query, isChildDoctor, isHomeVisitingDoctor,
                specialties, clinics, resultCount
            )
        }
    }

}
