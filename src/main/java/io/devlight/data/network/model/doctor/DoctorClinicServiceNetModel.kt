package io.devlight.data.network.model.doctor

import com.google.gson.annotations.SerializedName

import io.devlight.data.network.model.TimeSlotNetModel

import java.util.Date

/**
 * DoctorClinicServiceNetModel.kt
 * Модель сети, содержит минимальную информацию сервисе/услуге доктора в клинике и доступное время.
 * Используется в:
 * {@link DoctorClinicServiceTimeSlotResponseNetModel}
 * {@link DoctorClinicNetModel}
 *
 * @param id - идентификатор услуги
 * @param name - название(наименование) услуги
 * @param price - цена услуги
 * @param bonus - бонусы
 * @param isPriceFrom - признак цены «от»
 * @param timeSlots - доступное время
 * @param nextAppointmentUtcDate - ближайшая доступная дата
 */
data class DoctorClinicServiceNetModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String= "",
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("bonus")
    val bonus: Long? = null,
    @SerializedName("is_price_from")
    val isPriceFrom: Boolean = false,
    @SerializedName("time_slots",alternate = ["hours"])
    val timeSlots: List<TimeSlotNetModel> = emptyList(),
    @SerializedName("next_date")
    val nextAppointmentUtcDate: Date? = null
)
