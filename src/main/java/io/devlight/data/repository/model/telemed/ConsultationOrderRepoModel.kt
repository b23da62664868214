/*
 * Holds one consultation order at the repository layer: patient name, price, payment and
 * recommendation flags, a numeric status, the nested doctor and engine data, and attached files.
 */
package io.devlight.data.repository.model.telemed

import io.devlight.data.repository.model.doctor.DoctorRepoModel

data class ConsultationOrderRepoModel(
    var createdAt: String,
    var doctorId: Int,
    var id: Long,
    var files: List<ConsultationFileRepoModel>?,
    var isPaid: Boolean,
    var hasRecommendation: Boolean,
    var patientFirstName: String,
    var patientLastName: String,
    var price: Number,
    var telemedOrderStatus: Int,
    val doctor: DoctorRepoModel,
    val recommendations: String,
    val note: String,
    val waitingTimeEnd: Long?, //timestamp
    val timeEnd: Long?, //timestamp
    val waitingRecommendations: Boolean?,
    val engineId: Int,
    val engineData: EngineDataRepo,
)
