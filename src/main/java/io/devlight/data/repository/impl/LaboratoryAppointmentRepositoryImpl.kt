/*
 * Carries out laboratory appointment operations through the network source and converts the
 * replies into repository models. Create and list calls also replace each doctor's specialties
 * with the entries stored in the local specialty dictionary, matched by id. Cancel, confirm and
 * SMS calls go straight to the network source, and their replies are reduced to status codes and
 * messages. The private helpers store auth tokens, send the FCM device token to the server when it
 * has changed, and copy the server's user record into the user database.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.nonNull
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.database.model.dictionary.DoctorSpecialtyDbModel
import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.database.source.UserDbSource
import io.devlight.data.local.source.UserLocalSource
import io.devlight.data.network.source.LaboratoryAppointmentNetSource
import io.devlight.data.network.source.UserNetSource
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.impl.mapper.UserRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.laboratory.LaboratoryAppointmentRepoModelMapper
import io.devlight.data.repository.impl.mapper.dictionary.DoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import io.devlight.data.repository.model.appointment.response.laboratory.LaboratoryAppointmentRepoModel
import io.devlight.firebase.FcmSource

class LaboratoryAppointmentRepositoryImpl(
    private val fcmSource: FcmSource,
    private val dbSource: UserDbSource,
    private val userLocalSource: UserLocalSource,
    private val userNetSource: UserNetSource,
    private val specialtyDbSource: DictionaryDbSource<DoctorSpecialtyDbModel>,
    private val appointmentNetSource: LaboratoryAppointmentNetSource,

    private val specialtyModelMapper: DoctorSpecialtyRepoModelMapper,

    private val laboratoryAppointmentRepoModelMapper: LaboratoryAppointmentRepoModelMapper,
    private val appointmentRequestModelMapper: LaboratoryAppointmentRequestRepoModelMapper,
    private val appointmentModelMapper: LaboratoryAppointmentRepoModelMapper,

    private val userRepoModelMapper: UserRepoModelMapper
) : LaboratoryAppointmentRepository {

    // Replaces the doctor's specialties with the full entries stored in the local dictionary
    private suspend fun composeAppointment(appointmentModel: LaboratoryAppointmentRepoModel): LaboratoryAppointmentRepoModel {
        // A set, so an id that appears more than once is requested from the dictionary only once.
        val ids = mutableSetOf<Long>()
        appointmentModel.doctor?.specialties?.let { it.forEach { ids.add(it.id) } }
        // One database lookup for all ids, instead of one lookup per specialty.
        val specialties = specialtyModelMapper.mapDbToRepo(
            specialtyDbSource.getAllById(ids.toLongArray())
        )
        // Specialties keep the appointment's order, and any id missing from the dictionary is
        // dropped. For example, ids 3 and 7 with only 3 stored give [3]. A null doctor stays null,
        // and null specialties become an empty list.
        val newAppointmentDoctorModel = appointmentModel.doctor?.copy(
            specialties = appointmentModel.doctor?.specialties?.mapNotNull { specialty -> specialties.find { it.id == specialty.id } }.orEmpty()
        )
        return appointmentModel.copy(
            doctor = newAppointmentDoctorModel
        )
    }

    //region Laboratory appointments

    override suspend fun createAppointment(
        laboratoryId: Long,
        appointment: LaboratoryAppointmentRequestRepoModel
    ): Triple<Boolean, LaboratoryAppointmentRepoModel?, String?> {
        val result =
            appointmentNetSource.createAppointment(
                laboratoryId,
                appointmentRequestModelMapper.mapRepoToNet(appointment)
            )
        // A missing body gives a null appointment, but the status and message are still returned.
        val appointmentNet = result.body?.let { appointmentModel ->
            return@let composeAppointment(appointmentModelMapper.mapNetToRepo(appointmentModel))
        }

        // Counts as success for 201 and for 208 (SMS already sent). Any other code gives false,
        // with the server message passed through.
        return Triple(
            result.code == ResponseStatusCode.OK_201.code || result.code == ResponseStatusCode.SMS_ALREADY_SENT_208.code,
            appointmentNet,
            result.message
        )
    }

    override suspend fun getAppointments(
        page: Int,
        perPage: Int,
        search: String?,
        laboratoryId: Long?
    ): List<LaboratoryAppointmentRepoModel> {
        val appointmentNet = laboratoryAppointmentRepoModelMapper.mapNetToRepo(
            appointmentNetSource.getAppointments(
                page,
                perPage,
                search,
                laboratoryId
            )
        )
        // Ids are gathered across every appointment on the page, so the dictionary is queried once
        // per page. Matching then follows the same rules as composeAppointment.
        val ids = mutableSetOf<Long>()
        appointmentNet.forEach { appointmentModel ->
            appointmentModel.doctor?.specialties?.let { it.forEach { ids.add(it.id) } }
        }
        val specialties = specialtyModelMapper.mapDbToRepo(
            specialtyDbSource.getAllById(ids.toLongArray())
        )
        // find scans the whole dictionary result for every specialty, so the work grows with page
        // size times the number of specialties.
        return appointmentNet.map { appointmentModel ->
            val newAppointmentDoctorModel = appointmentModel.doctor?.copy(
                specialties = appointmentModel.doctor?.specialties?.mapNotNull { specialty -> specialties.find { it.id == specialty.id } }
                    .orEmpty()
            )
            return@map appointmentModel.copy(
                doctor = newAppointmentDoctorModel
            )
        }
    }

    override suspend fun cancelAppointment(
        laboratoryId: Long,
        appointmentId: Long,
        cancelReasonId: Long
    ) {
        return appointmentNetSource.cancelAppointment(laboratoryId, appointmentId, cancelReasonId)
    }

    override suspend fun confirmAppointment(laboratoryId: Long, appointmentId: Long) {
        return appointmentNetSource.confirmAppointment(laboratoryId, appointmentId)
    }

    override suspend fun confirmAppointmentCreateSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String,
        code: String
    ): Pair<Int, String?> {
        val model =
            appointmentNetSource.confirmAppointmentCreateSmsCode(
                laboratoryId,
                appointmentId,
                phone,
                code
            )
        // Returns the raw status code so the caller can tell the different outcomes of the code
        // check apart.
        return Pair(model.code, model.message.nonNull)
    }

    override suspend fun confirmAppointmentCreateResendSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String
    ): Pair<Int?, String?> {
        val model =
            appointmentNetSource.confirmAppointmentCreateResendSmsCode(
                laboratoryId,
                appointmentId,
                phone
            )
        // When the body is missing, the wait time falls back to 0 and the message is null.
        return Pair(model.body?.timeToNextSms ?: 0, model.body?.message)
    }

    //endregion

    private fun saveTokens(tokens: Pair<String, String>) {
        // The pair order matters: the first element is saved as the access token and the second as
        // the refresh token.
        userLocalSource.saveToken(tokens.first)
        userLocalSource.saveRefreshToken(tokens.second)
    }

    private suspend fun updateFcmTokenIfNeeded() {
        val deviceTokenSaved = userLocalSource.getFirebaseDeviceToken()
        val deviceToken = fcmSource.getToken()
        // Acts only when the current token differs from the saved one. A null current token is
        // neither sent nor saved.
        if (deviceTokenSaved != deviceToken) {
            deviceToken?.let {
                // The server is updated before the local copy is written. If this call throws, the
                // old token stays saved, so the next comparison still sees a difference and tries
                // again.
                userNetSource.setFcmToken(it)
                userLocalSource.saveFirebaseDeviceToken(it)
            }
        }
    }

    private suspend fun refreshUser() {
        // Fetches the user from the network, maps it to the database model and replaces the stored
        // row.
        dbSource.insertOrReplace(
            userRepoModelMapper.mapNetToDb(
                userNetSource.getUser()
            )
        )
    }
}
