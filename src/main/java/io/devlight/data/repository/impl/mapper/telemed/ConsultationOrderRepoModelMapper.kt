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
    /**
     * A null files list stays null, but null specialities become an empty list. If rate is
     * fractional, toInt() drops the fraction, so 4.7 becomes 4.
     */
    override fun mapNetToRepo(netModel: DoctorConsultationNetModel): ConsultationOrderRepoModel {

        // A new formatter is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared across threads. The quoted 'Z' is matched as literal text, not read
        // as a zone.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

        // For waitingTimeEnd and timeEnd, null stays null. Otherwise the value is parsed, passed
        // through fromUtcToLocal and reduced to its time value. A string that doesn't match the
        // pattern makes parse throw and fails the whole mapping.
        return ConsultationOrderRepoModel(
            consultDateTime = netModel.createdAt,
            doctorId = netModel.doctorId,
            id = netModel.id,
            files = netModel.files?.map {
                // The network cdnUrl is stored as clientUrl. The other file fields keep their
                // names.
                ConsultationFileRepoModel(
                    clientUrl = it.cdnUrl,
                    id = it.id,
                    orderId = it.orderId,
                    prettyName = it.prettyName,
                    userOrderId = it.userOrderId
                )
            },
            isPaid = netModel.isPaid,
            hasRecommendations = netModel.hasRecommendation,
            patientName = netModel.patientFirstName,
            patientSurname = netModel.patientLastName,
            price = netModel.price,
            orderStatus = netModel.telemedOrderStatus,
            doctor = DoctorRepoModel(
                id = netModel.doctor.id,
                name = netModel.doctor.name,
                lastName = netModel.doctor.last_name,//TO does it have patronymic?
                secondName = netModel.doctor.second_name,
                imgNetUrl = getNonNull(netModel.doctor.imageUrl),
                rate = netModel.doctor.rate.toInt(),
                reviewsCount = netModel.doctor.review_count,
                experience = netModel.doctor.experience,
                specialties = netModel.doctor.specialities?.map {
                    // Awards are never taken from the network. They are always an empty list.
                    DoctorSpecialtiesRepoModel(
                        id = it.id,
                        name = it.name,
                    )
                } ?: emptyList(),
                awards = emptyList()
            ),
            recommendations = netModel.recommendations,
            notes = netModel.note,
            waitingTimeEnd = netModel.waitingTimeEnd
                ?.let { format.parse(it) }
                ?.let { fromUtcToLocal(it) }
                ?.time,
            timeEnd = netModel.timeEnd
                ?.let { format.parse(it) }
                ?.let { fromUtcToLocal(it) }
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
