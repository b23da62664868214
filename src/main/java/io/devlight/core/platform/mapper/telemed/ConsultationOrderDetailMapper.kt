/*
 * Maps a consultation order between its repository form and the app's detail model. Engine data,
 * patient, flags and file entries are built inline, and the doctor goes to DoctorModelMapper. The
 * two directions are not symmetric: mapFrom turns nullable availability flags into booleans, while
 * mapTo fills several repository-only fields with fixed values and leaves out engine fields, so a
 * round trip does not restore every field.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.slot.FlagsRepoModel
import io.devlight.data.repository.model.telemed.ConsultationOrderNewRepoModel
import io.devlight.data.repository.model.telemed.EngineDataRepo
import io.devlight.data.repository.model.telemed.FilesRepoModel
import io.devlight.data.repository.model.telemed.PatientRepoModel
import io.devlight.model.telemed.ConsultationOrderDetailModel
import io.devlight.model.telemed.EngineData
import io.devlight.model.telemed.FilesModel
import io.devlight.model.telemed.PatientModel
import io.devlight.model.telemed.slot.FlagsModel

/**
 * The injected doctor mapper handles the nested doctor in both directions, so changes to how
 * doctor fields are copied belong there.
 */
class ConsultationOrderDetailMapper(
    private val doctorModelMapper: DoctorModelMapper
) : BaseMapper<ConsultationOrderNewRepoModel, ConsultationOrderDetailModel>() {

    /**
     * Each nullable availability flag (cancel, accept, join, review) falls back to false when
     * missing, and the repository acceptEndAt becomes waitingEndAt.
     */
    override fun mapFrom(model: ConsultationOrderNewRepoModel): ConsultationOrderDetailModel =
        with(model) {
            // A null file list stays null; each file keeps only url and name, and engine data,
            // patient and flags are copied field by field into new app objects.
            ConsultationOrderDetailModel(
                id = id,
                isPaid = isPaid,
                price = price,
                doctor = doctorModelMapper.mapFrom(doctor),
                note = note,
                files = files?.map { FilesModel(url = it.url, name = it.name) },
                engineData = EngineData(
                    url = engineData.url,
                    docChatId = engineData.docChatId,
                    patChatId = engineData.patChatId,
                    dialogId = engineData.dialogId,
                    hostChatId = engineData.hostChatId
                ),
                startAt = startAt,
                endAt = endAt,
                status = status,
                engineId = engineId,
                recommendation = recommendation,
                patient = PatientModel(
                    ageYears = patient.ageYears,
                    lastName = patient.lastName,
                    name = patient.name
                ),
                startedAt = startedAt,
                waitingEndAt = acceptEndAt,
                isCancel = isCancelAvailable ?: false,
                flags = FlagsModel(
                    audio = flags.audio,
                    text = flags.text,
                    video = flags.video
                ),
                isAccept = isAcceptAvailable ?: false,
                doctorProfit = doctorProfit,
                isJoin = isJoinAvailable ?: false,
                isReview = isReviewAvailable ?: false,
                cancelReason = cancelReason
            )
        }

    /**
     * Builds the repository order from the detail model; isJoin and isCancel are carried back, but
     * isAccept and isReview are never read.
     */
    override fun mapTo(model: ConsultationOrderDetailModel): ConsultationOrderNewRepoModel =
        with(model) {
            // joinEndAt is always 0L and isReviewAvailable and isAcceptAvailable are always false,
            // and dialogId and hostChatId are not passed, so mapping this result back with mapFrom
            // gives isAccept and isReview false whatever they were before.
            ConsultationOrderNewRepoModel(
                id = id,
                isPaid = isPaid,
                price = price,
                doctor = doctorModelMapper.mapTo(doctor),
                note = note,
                files = files?.map { FilesRepoModel(url = it.url, name = it.name) },
                engineData = EngineDataRepo(
                    url = engineData.url,
                    docChatId = engineData.docChatId,
                    patChatId = engineData.patChatId
                ),
                startAt = startAt,
                endAt = endAt,
                status = status,
                engineId = engineId,
                recommendation = recommendation,
                patient = PatientRepoModel(
                    ageYears = patient.ageYears,
                    lastName = patient.lastName,
                    name = patient.name
                ),
                startedAt = startedAt,
                acceptEndAt = waitingEndAt,
                joinEndAt = 0L,
                isReviewAvailable = false,
                flags = FlagsRepoModel(
                    audio = flags.audio,
                    text = flags.text,
                    video = flags.video
                ),
                isAcceptAvailable = false,
                doctorProfit = doctorProfit,
                isJoinAvailable = isJoin,
                isCancelAvailable = isCancel,
                cancelReason = cancelReason
            )
        }

}
