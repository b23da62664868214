/*
 * Implements the doctor appointment repository on top of the appointment network source. Network
 * models are mapped to repository models, and the clinic and doctor specialties inside each result
 * are then replaced with copies loaded from the local database. Creating and postponing return a
 * success flag, the enriched appointment and the server message. A successful SMS code
 * confirmation stores the auth tokens, syncs the FCM token and re-caches the user, in that order.
 * Pending create data passes through the local source, mapped to its db model.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.source.ClinicDbSource
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.local.source.DoctorAppointmentLocalSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.network.source.DoctorAppointmentNetSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.network.source.dictionary.ClinicNetSource
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.create.DoctorAppointmentCreateDataModelMapper
import io.devlight.data.repository.impl.mapper.appointment.request.doctor.DoctorAppointmentRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.doctor.DoctorAppointmentRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.doctor.DoctorAppointmentResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel
import io.devlight.data.repository.model.appointment.request.doctor.DoctorAppointmentRequestRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentResponseRepoModel
import io.devlight.firebase.FcmSource

/**
 * Every collaborator is injected through the constructor. The class keeps no mutable fields of its
 * own, so all state lives in the injected sources.
 */
class DoctorAppointmentRepositoryImpl(
    private val appointmentNetSource: DoctorAppointmentNetSource,
    private val specialtyDbSource: DictionaryDbSource<DoctorSpecialtyDbModel>,
    private val clinicsNetSource: ClinicNetSource,
    private val clinicsDbSource: ClinicDbSource,
    private val userLocalSource: UserLocalSource,
    private val fcmSource: FcmSource,
    private val dbSource: UserDbSource,
    private val userNetSource: UserNetSource,
    private val userRepoModelMapper: UserRepoModelMapper,
    private val appointmentRequestModelMapper: DoctorAppointmentRequestRepoModelMapper,
    private val appointmentResponseModelMapper: DoctorAppointmentResponseRepoModelMapper,
    private val appointmentModelMapper: DoctorAppointmentRepoModelMapper,
    private val specialtyModelMapper: DoctorSpecialtyRepoModelMapper,
    private val clinicModelMapper: ClinicRepoModelMapper,
    private val doctorAppointmentLocalSource: DoctorAppointmentLocalSource,
    private val doctorAppointmentCreateDataModelMapper: DoctorAppointmentCreateDataModelMapper,
) : DoctorAppointmentRepository {

    /**
     * Enriches an appointment that the server returned for a request. The clinic is looked up by
     * the request's clinicId: first in the db, then on the network, and finally the clinic already
     * in the response is kept.
     */
    private suspend fun composeAppointment(
        appointment: DoctorAppointmentRequestRepoModel,
        appointmentModel: DoctorAppointmentRepoModel,
    ): DoctorAppointmentRepoModel {
        val clinic = clinicsDbSource.get(appointment.clinicId)
            ?.let(clinicModelMapper::mapDbToRepo)
            ?: clinicsNetSource.get(appointment.clinicId)
                ?.let(clinicModelMapper::mapNetToRepo)
            ?: appointmentModel.clinic
        // A LinkedHashSet removes repeated ids, so the db is queried once per distinct specialty.
        val specialtyIds = LinkedHashSet<Long>()
        appointmentModel.doctor?.specialties?.forEach { specialtyIds.add(it.id) }
        val specialties = specialtyModelMapper.mapDbToRepo(specialtyDbSource.getAllById(specialtyIds.toLongArray()))
        // Each of the doctor's specialties is replaced by its db match, keeping the original order
        // and repeats, and any without a match is dropped. Example: if the doctor has specialties
        // 3, 5, 3 and the db knows only 3, the result is 3, 3.
        return appointmentModel.copy(
            doctor = appointmentModel.doctor?.copy(
                specialties = appointmentModel.doctor?.specialties
                    ?.mapNotNull { specialty ->
                        specialties.firstOrNull { it.id == specialty.id }
                    }.orEmpty()
            ),
            clinic = clinic
        )
    }

    /**
     * Enriches an appointment that has no request context. It returns the input unchanged when
     * there is neither a specialty id nor a clinic id.
     */
    private suspend fun composeAppointment(
        appointmentModel: DoctorAppointmentRepoModel,
    ): DoctorAppointmentRepoModel {
        val specialtyIds = appointmentModel.doctor?.specialties?.map { it.id }?.toSet()
        val clinicId = appointmentModel.clinic?.id
        if (specialtyIds.isNullOrEmpty() && clinicId == null) return appointmentModel

        // There is no fallback to the appointment's own clinic here. If the id is found in neither
        // the db nor the network, the clinic becomes null.
        val clinic = clinicId
            ?.let { id -> clinicsDbSource.get(id)?.let(clinicModelMapper::mapDbToRepo) ?: clinicsNetSource.get(id)?.let(clinicModelMapper::mapNetToRepo) }
        // Unlike the other overload, the doctor's specialties become the db result list itself.
        // Duplicates collapse, ids missing from the db disappear, and the order is whatever
        // getAllById returns. An empty id set skips the db call and yields an empty list.
        val specialties = specialtyIds
            ?.takeIf(Set<Long>::isNotEmpty)
            ?.let { ids -> specialtyModelMapper.mapDbToRepo(specialtyDbSource.getAllById(ids.toLongArray())) }
            ?: emptyList()
        return appointmentModel.copy(
            doctor = appointmentModel.doctor?.copy(specialties = specialties),
            clinic = clinic
        )
    }

    /**
     * The first element is true only for the 201 or 208 codes. The appointment is composed
     * whenever a body exists, even if the flag is false, and it is null when the body is absent.
     */
    override suspend fun createAppointment(
        doctorId: Long,
        appointment: DoctorAppointmentRequestRepoModel
    ): Triple<Boolean, DoctorAppointmentRepoModel?, String?> {
        val response = appointmentNetSource.createAppointment(
            doctorId = doctorId,
            appointment = appointmentRequestModelMapper.mapRepoToNet(appointment)
        )

        return Triple(
            first = (response.code == ResponseStatusCode.OK_201.code ||
                response.code == ResponseStatusCode.SMS_ALREADY_SENT_208.code),
            second = response.body?.let {
                composeAppointment(
                    appointment,
                    appointmentModelMapper.mapNetToRepo(it)
                )
            },
            third = response.message
        )
    }

    /**
     * Follows the same result rules as createAppointment, but targets an existing appointmentId.
     */
    override suspend fun postponeAppointment(
        doctorId: Long,
        appointmentId: Long,
        appointment: DoctorAppointmentRequestRepoModel
    ): Triple<Boolean, DoctorAppointmentRepoModel?, String?> {
        val response = appointmentNetSource.postponeAppointment(
            doctorId = doctorId,
            appointmentId = appointmentId,
            appointment = appointmentRequestModelMapper.mapRepoToNet(appointment)
        )

        return Triple(
            first = (response.code == ResponseStatusCode.OK_201.code ||
                response.code == ResponseStatusCode.SMS_ALREADY_SENT_208.code),
            second = response.body?.let {
                composeAppointment(
                    appointment,
                    appointmentModelMapper.mapNetToRepo(it)
                )
            },
            third = response.message
        )
    }

    /**
     * Returns the status code paired with the body, or with the message when the body is null.
     */
    override suspend fun checkPromoCode(
        doctorId: Long,
        promoCode: String,
    ): Pair<Int, String?> {
        val response = appointmentNetSource.checkPromoCode(doctorId, promoCode)
        return response.code to (response.body ?: response.message)
    }

    /**
     * The single-argument composeAppointment is used, so an unknown clinic ends up null rather
     * than kept.
     */
    override suspend fun getAppointment(id: Long): DoctorAppointmentRepoModel {
        return composeAppointment(
            appointmentModelMapper.mapNetToRepo(appointmentNetSource.getAppointment(id))
        )
    }

    /**
     * Fetches one page and enriches it. The db is read with two batch queries instead of one query
     * per appointment.
     */
    override suspend fun getAppointments(
        query: String?,
        specialtyId: Long?,
        clinicId: Long?,
        doctorId: Long?,
        statusId: Int?,
        page: Int,
        perPage: Int
    ): DoctorAppointmentResponseRepoModel {
        val response = appointmentResponseModelMapper.mapNetToRepo(
            appointmentNetSource.getAppointments(
                query = query,
                specialtyId = specialtyId,
                clinicId = clinicId,
                doctorId = doctorId,
                statusId = statusId,
                page = page,
                perPage = perPage
            )
        )
        // Ids are gathered from every part of the response (appointment doctors, top-level
        // doctors, the specialties list, the clinics list and appointment clinics), so both batch
        // queries cover all of them.
        val specialtyIds = LinkedHashSet<Long>()
        val clinicIds = LinkedHashSet<Long>()
        response.appointments.forEach { appointment ->
            appointment.doctor?.specialties?.forEach { specialtyIds.add(it.id) }
        }
        response.doctors.forEach { doctor -> specialtyIds.addAll(doctor.specialties.map { it.id }) }
        response.specialties.forEach { specialtyIds.add(it.id) }
        response.clinics.forEach { clinicIds.add(it.id) }
        response.appointments.forEach { appointment ->
            appointment.clinic?.id?.let(clinicIds::add)
        }
        // Only the db is consulted here. Unlike composeAppointment, a clinic absent from the db is
        // not fetched from the network.
        val specialties = specialtyModelMapper
            .mapDbToRepo(specialtyDbSource.getAllById(specialtyIds.toLongArray()))
        val clinics = clinicModelMapper
            .mapDbToRepo(clinicsDbSource.getAllById(clinicIds.toLongArray()))

        // Entries without a db match are dropped from the clinics, specialties and doctor
        // specialty lists, and an appointment's clinic becomes null. Example: if response.clinics
        // holds ids 1 and 2 and the db has only 1, the clinics list is just 1.
        return response.copy(
            appointments = response.appointments.map { appointment ->
                val clinic = appointment.clinic
                    ?.id
                    ?.let { clinicId ->
                        clinics.firstOrNull { it.id == clinicId }
                    }
                appointment.copy(
                    doctor = appointment.doctor?.copy(
                        specialties = appointment.doctor?.specialties
                            ?.mapNotNull { specialty ->
                                specialties.firstOrNull { it.id == specialty.id }
                            }.orEmpty()
                    ),
                    clinic = clinic
                )
            },
            clinics = response.clinics.mapNotNull { clinic ->
                clinics.firstOrNull { it.id == clinic.id }
            },
            specialties = response.specialties.mapNotNull { specialty ->
                specialties.firstOrNull { it.id == specialty.id }
            },
            doctors = response.doctors.map { doctor ->
                doctor.copy(
                    specialties = doctor.specialties.mapNotNull { specialty ->
                        specialties.firstOrNull { it.id == specialty.id }
                    }
                )
            }
        )
    }

    /**
     * Returned as-is from the network, with no mapping.
     */
    override suspend fun getAppointmentsDates(): List<Long> {
        return appointmentNetSource.getAppointmentsDates()
    }

    /**
     * Delegates straight to the network source, and the result of that call is not returned.
     */
    override suspend fun cancelAppointment(
        doctorId: Long,
        appointmentId: Long,
        cancelReasonIds: List<Long>,
    ) {
        appointmentNetSource.cancelAppointment(
            doctorId,
            appointmentId,
            cancelReasonIds
        )
    }

    /**
     * Uses the same network call as cancelAppointment, differing only in the reason list.
     */
    override suspend fun sendAppointmentDoesNotHappen(doctorId: Long, appointmentId: Long) {
        // Sent as a cancellation with the single reason id -1
        appointmentNetSource.cancelAppointment(doctorId, appointmentId, listOf(-1L))
    }

    override suspend fun confirmAppointment(doctorId: Long, appointmentId: Long) {
        appointmentNetSource.confirmAppointment(doctorId, appointmentId)
    }

    /**
     * Returns the status code and a non-null message in every case. Side effects run only when the
     * body reports tokens.
     */
    override suspend fun confirmAppointmentCreateSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String,
        code: String,
    ): Pair<Int, String> {
        val response = appointmentNetSource.confirmAppointmentCreateSmsCode(
            doctorId = doctorId,
            appointmentId = appointmentId,
            phone = phone,
            code = code
        )

        // When there is no body, or the body carries no tokens, the method returns without
        // touching stored credentials.
        if (!response.body?.hasTokens.isTrue()) {
            return response.code to response.message.nonNull
        }

        // Tokens are stored first, so they are already saved before the FCM and user network calls
        // run. If either later call throws, the tokens stay saved and no result is returned.
        saveTokens(response.body!!.token to response.body!!.refreshToken)
        updateFcmTokenIfNeeded()
        refreshUser()

        return response.code to response.message.nonNull
    }

    /**
     * Note that the response status code is not part of the result.
     */
    override suspend fun confirmAppointmentCreateResendSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String,
    ): Pair<Int, String?> {
        val response = appointmentNetSource.confirmAppointmentCreateResendSmsCode(
            doctorId = doctorId,
            appointmentId = appointmentId,
            phone = phone
        )
        // The wait falls back to 0 when the body or the field is null, and the message is null
        // when the body is null.
        return (response.body?.timeToNextSms ?: 0) to response.body?.message
    }

    /**
     * The first element is stored as the access token and the second as the refresh token.
     */
    private fun saveTokens(tokens: Pair<String, String>) {
        userLocalSource.saveToken(tokens.first)
        userLocalSource.saveRefreshToken(tokens.second)
    }

    /**
     * Skips the update when no current token is available or it equals the saved one.
     */
    private suspend fun updateFcmTokenIfNeeded() {
        val savedFcmToken = userLocalSource.getFirebaseDeviceToken()
        val currentFcmToken = fcmSource.getToken()
        if (savedFcmToken != currentFcmToken && currentFcmToken != null) {
            // The server is updated before the local copy is saved. If setFcmToken throws, the old
            // saved value remains, so a later call compares again and retries.
            userNetSource.setFcmToken(currentFcmToken)
            userLocalSource.saveFirebaseDeviceToken(currentFcmToken)
        }
    }

    /**
     * Fetches the current user from the network and overwrites the cached db row through
     * insertOrReplace.
     */
    private suspend fun refreshUser() {
        dbSource.insertOrReplace(
            userRepoModelMapper.mapNetToDb(
                userNetSource.getUser()
            )
        )
    }

    /**
     * Stores the data in its db model form, replacing whatever the local source keeps for pending
     * create data.
     */
    override fun setPendingDoctorAppointmentCreateData(data: DoctorAppointmentCreateDataRepoModel) {
        doctorAppointmentLocalSource.setPendingDoctorAppointmentCreateData(
            doctorAppointmentCreateDataModelMapper.mapRepoToDb(data)
        )
    }

    /**
     * Returns null when the local source has nothing stored; otherwise maps the db model back to
     * the repository model.
     */
    override fun getPendingDoctorAppointmentCreateData(): DoctorAppointmentCreateDataRepoModel? {
        return doctorAppointmentLocalSource.getPendingDoctorAppointmentCreateData()?.let {
            doctorAppointmentCreateDataModelMapper.mapDbToRepo(it)
        }
    }

    /**
     * Delegates to the local source without reading or mapping the stored data.
     */
    override fun hasPendingDoctorAppointmentCreateData(): Boolean {
        return doctorAppointmentLocalSource.hasPendingDoctorAppointmentCreateData()
    }

    /**
     * Clears the stored data, after which the getter returns whatever the local source yields when
     * empty.
     */
    override fun removePendingDoctorAppointmentCreateData() {
        doctorAppointmentLocalSource.removePendingDoctorAppointmentCreateData()
    }
}
