/*
 * Converts the stored draft of a doctor appointment between its local model and its repository
 * model, in both directions. The date is a Date in the repository model and its millisecond count
 * in the local model. The nested time slot and user data are handed to the two injected mappers,
 * which must convert the matching nested types both ways.
 */
package io.devlight.data.repository.impl.mapper.appointment.create

import io.devlight.data.local.model.appoitment.doctor.DoctorAppointmentCreateDataLocalModel
import io.devlight.data.local.model.appoitment.doctor.DoctorAppointmentUserDataLocalModel
import io.devlight.data.local.model.appoitment.doctor.TimeSlotLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.TimeSlotRepoModel
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentCreateDataRepoModel
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentUserDataRepoModel
import java.util.Date

/**
 * Only the local-model direction is overridden here; the network type argument is Any because this
 * class maps nothing to or from the network.
 */
class DoctorAppointmentCreateDataModelMapper(
    private val userDataModelMapper: DoctorAppointmentCreateUserDataModelMapper,
    private val timeSlotModelMapper: DoctorAppointmentCreateDataTimeSlotModelMapper,
) : BaseRepoMapper<DoctorAppointmentCreateDataRepoModel, DoctorAppointmentCreateDataLocalModel, Any>() {
    /**
     * A null time slot or null user data stays null and never reaches the nested mapper; a stored
     * date of 1500 becomes a Date 1.5 seconds after the epoch.
     */
    override fun mapDbToRepo(dbModel: DoctorAppointmentCreateDataLocalModel): DoctorAppointmentCreateDataRepoModel {
        return DoctorAppointmentCreateDataRepoModel(
            date = Date(dbModel.date),
            doctorId = dbModel.doctorId,
            clinicId = dbModel.clinicId,
            serviceId = dbModel.serviceId,
            timeSlot = dbModel.timeSlot?.let { timeSlotModelMapper.mapDbToRepo(it) },
            promoCode = dbModel.promoCode,
            isPromoCodeApplied = dbModel.isPromoCodeApplied,
            comment = dbModel.comment,
            userData = dbModel.userData?.let { userDataModelMapper.mapDbToRepo(it) }
        )
    }

    /**
     * Mirrors the method above field by field, so a draft written to the local model and read back
     * keeps the same millisecond date, and its nested parts are rebuilt by the same two mappers.
     */
    override fun mapRepoToDb(repoModel: DoctorAppointmentCreateDataRepoModel): DoctorAppointmentCreateDataLocalModel {
        return DoctorAppointmentCreateDataLocalModel(
            date = repoModel.date.time,
            doctorId = repoModel.doctorId,
            clinicId = repoModel.clinicId,
            serviceId = repoModel.serviceId,
            timeSlot = repoModel.timeSlot?.let { timeSlotModelMapper.mapRepoToDb(it) },
            promoCode = repoModel.promoCode,
            isPromoCodeApplied = repoModel.isPromoCodeApplied,
            comment = repoModel.comment,
            userData = repoModel.userData?.let { userDataModelMapper.mapRepoToDb(it) }
        )
    }
}
