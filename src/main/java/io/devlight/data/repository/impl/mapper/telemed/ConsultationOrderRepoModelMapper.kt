/*
 * Builds the repository view of a doctor consultation order from its network model in one pass.
 * Plain fields are copied, and the nested files, doctor, specialities and engine data are rebuilt
 * as repository types. The two end-time strings are parsed into epoch milliseconds. The doctor and
 * the engine data are read without null checks, while files, specialities and both end times may
 * be null.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.data.network.model.telemed.doctor.ConsultationFileNetModel
import io.devlight.data.network.model.telemed.doctor.DoctorConsultationNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.telemed.ConsultationFileRepoModel
import io.devlight.data.repository.model.telemed.ConsultationOrderRepoModel
import io.devlight.data.repository.model.telemed.DoctorSpecialtiesRepoModel
import io.devlight.data.repository.model.telemed.EngineDataRepo
import java.text.SimpleDateFormat
import java.util.Locale

class ConsultationOrderRepoModelMapper :
    BaseRepoMapper<ConsultationOrderRepoModel, Any, DoctorConsultationNetModel>() {
    override fun mapNetToRepo(netModel: DoctorConsultationNetModel): ConsultationOrderRepoModel {

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls. The quoted 'T' and 'Z' are literals, so the trailing Z is matched as text and not
        // read as an offset. Parsing uses the formatter's default time zone, and a string of any
        // other shape makes parse throw ParseException.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

        // A null waitingTimeEnd or timeEnd skips parsing and maps to null. Otherwise the parsed
        // Date goes through fromUtcToLocal, and its time, in epoch milliseconds, is stored. The
        // doctor id is converted with toLong and the rate with toInt.
        return ConsultationOrderRepoModel(
            createdAt = netModel.createdAt,
            doctorId = netModel.doctorId,
            id = netModel.id,
            files = netModel.files?.map {
                // A null files list stays null here, unlike specialities below, which fall back to
                // an empty list.
                ConsultationFileRepoModel(
                    CdnUrl = it.cdnUrl,
                    Id = it.id,
                    OrderId = it.orderId,
                    PrettyName = it.prettyName,
                    UserOrderId = it.userOrderId
                )
            },
            isPaid = netModel.isPaid,
            hasRecommendation = netModel.hasRecommendation,
            patientFirstName = netModel.patientFirstName,
            patientLastName = netModel.patientLastName,
            price = netModel.price,
            telemedOrderStatus = netModel.telemedOrderStatus,
            doctor = DoctorRepoModel(
                id = netModel.doctor.id.toLong(),
                name = netModel.doctor.name,
                surname = netModel.doctor.last_name,//TO does it have patronymic?
                patronymic = netModel.doctor.second_name,
                avatar = getNonNull(netModel.doctor.imageUrl),
                rating = netModel.doctor.rate.toInt(),
                feedbackCount = netModel.doctor.review_count,
                experience = netModel.doctor.experience,
                specialties = netModel.doctor.specialities?.map {
                    // Each speciality keeps only its id and name.
                    DoctorSpecialtiesRepoModel(
                        id = it.id,
                        name = it.name,
                    )
                } ?: emptyList()
            ),
            recommendations = netModel.recommendations,
            note = netModel.note,
            waitingTimeEnd = netModel.waitingTimeEnd
                ?.let { format.parse(it) }
                ?.fromUtcToLocal()
                ?.time,
            timeEnd = netModel.timeEnd
                ?.let { format.parse(it) }
                ?.fromUtcToLocal()
                ?.time,
            waitingRecommendations = netModel.waitingRecommendations,
            engineId = netModel.engineId,
            engineData = EngineDataRepo(
                url = netModel.engineData.url,
                docChatId = netModel.engineData.docChatId,
                patChatId = netModel.engineData.patChatId,
                hostChatId = netModel.engineData.hostChatId,
                dialogId = netModel.engineData.dialogId,
            )
        )
    }
}
