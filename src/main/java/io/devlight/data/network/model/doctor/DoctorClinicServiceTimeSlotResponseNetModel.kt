package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

/**
 * DoctorClinicServiceTimeSlotResponseNetModel.kt
 * Модель сети, содержит список услуг доктора в клинике.
 *
 * @param services - список услуг
 */
data class DoctorClinicServiceTimeSlotResponseNetModel(
    @SerializedName("services")
    val services: List<DoctorClinicServiceNetModel> = emptyList()
)
