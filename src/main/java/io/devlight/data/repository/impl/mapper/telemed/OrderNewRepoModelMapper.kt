/*
 * Converts one order from the network into the repository's new-consultation order model. It
 * builds a doctor model, a patient model, communication flags and engine data on the way, then
 * passes them positionally into the order constructor, so the argument order must match that
 * constructor. Only the network-to-repository direction is overridden here.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.network.model.telemed.doctor.OrdersNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.slot.FlagsRepoModel
import io.devlight.data.repository.model.telemed.ConsultationOrderNewRepoModel
import io.devlight.data.repository.model.telemed.DoctorSpecialtiesRepoModel
import io.devlight.data.repository.model.telemed.EngineDataRepo
import io.devlight.data.repository.model.telemed.FilesRepoModel
import io.devlight.data.repository.model.telemed.PatientRepoModel

class OrderNewRepoModelMapper :
    BaseRepoMapper<ConsultationOrderNewRepoModel, Any?, OrdersNetModel>() {

    override fun mapNetToRepo(netModel: OrdersNetModel): ConsultationOrderNewRepoModel {

        val doctor = netModel.doctor
        val id = netModel.id
        val price = netModel.price
        val start_at = netModel.startAt
        val started_at = netModel.startedAt
        val paid = netModel.isPaid
        val status = netModel.status

        // The doctor model takes more fields than the network doctor supplies. Positions with no
        // source get fixed placeholders such as 0, false, null, empty strings and empty lists, so
        // inserting a constructor parameter shifts every value after it.
        val doctorNow = DoctorRepoModel(
            doctor.id.toLong(),
            doctor.name,
            doctor.last_name,
            doctor.second_name,
            doctor.imageUrl.getNonNull(),
            doctor.rate.toInt(),
            doctor.review_count,
            0,
            doctor.experience,
            false,
            null,
            "",
            null,
            "",
            listOf(),
            listOf(),
            "",
            "",
            null,
            doctor.specialities?.map {
                // Each network specialty becomes an id-and-name pair. When the specialty list is
                // null, the doctor gets an empty list rather than null.
                DoctorSpecialtiesRepoModel(
                    it.id, it.name
                )
            } ?: listOf()
        )

        // Only the patient's age, last name and first name are copied, in that order.
        val patientNow = PatientRepoModel(
            netModel.patient.ageYears,
            netModel.patient.lastName,
            netModel.patient.name
        )

        // Files stay null when the response has none, because a safe-call map yields null rather
        // than an empty list. Missing flags fall back to text only: a null flags object gives
        // audio false, text true and video false. Engine data is always wrapped, so a null
        // engineData produces an object whose five fields are all null.
        return ConsultationOrderNewRepoModel(
            netModel.cancelReason,
            start_at, started_at,
            id,
            netModel.files?.map { FilesRepoModel(it.url, it.name) },
            flags = FlagsRepoModel(
                netModel.flags?.audio ?: false,
                netModel.flags?.text ?: true,
                netModel.flags?.video ?: false
            ),
            isPaid = paid,
            price,
            netModel.doctorProfit,
            patientNow,
            status,
            doctorNow, netModel.recommendation, netModel.note,
            netModel.acceptEndAt,
            netModel.joinEndAt,
            netModel.endAt,
            netModel.engineId,
            EngineDataRepo(
                netModel.engineData?.url,
                netModel.engineData?.docChatId,
                netModel.engineData?.patChatId,
                netModel.engineData?.hostChatId,
                netModel.engineData?.dialogId
            ),
            netModel.isAcceptAvailable,
            netModel.isCancelAvailable,
            netModel.isReviewAvailable,
            netModel.isJoinAvailable
        )
    }
}
