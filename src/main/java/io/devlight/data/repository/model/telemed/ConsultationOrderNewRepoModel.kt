/*
 * Carries a single telemedicine consultation order, with its patient, doctor, files, flags, engine
 * data and nullable action-availability flags, as one immutable-shape data class.
 */
package io.devlight.data.repository.model.telemed

import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.slot.FlagsRepoModel

/**
 * Only startAt, id, files, isPaid, price and status are var, so they can change after
 * construction. Because this is a data class, those changes also alter equals and hashCode
 * results.
 */
data class ConsultationOrderNewRepoModel(
    val cancelReason: Int,
    var startAt: String,
    val startedAt: Long?,
    var id: Int,
    var files: List<FilesRepoModel>?,
    val flags: FlagsRepoModel,
    var isPaid: Boolean,
    var price: Number,
    val doctorProfit: Number?,
    val patient: PatientRepoModel,
    var status: Int,
    val doctor: DoctorRepoModel,
    val recommendation: String,
    val note: String,
    val acceptEndAt: Long?,
    val joinEndAt: Long?,
    val endAt: String?,
    val engineId: Int,
    val engineData: EngineDataRepo,
    val isAcceptAvailable: Boolean?,
    val isCancelAvailable: Boolean?,
    val isReviewAvailable: Boolean?,
    val isJoinAvailable: Boolean?
)
