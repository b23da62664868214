package io.devlight.data.repository.model.appointment.create

import io.devlight.data.repository.model.TimeSlotRepoModel
import java.util.Date

/**
 * Класс-модель для представления данных, необходимых для создания записи к врачу.
 *
 * @property date Дата приема.
 * @property doctorId Id врача.
 * @property clinicId Id клиники.
 * @property serviceId Id услуги.
 * @property timeSlot Тайм-слот записи.
 * @property promoCode Промокод, который применяется для записи.
 * @property isPromoCodeApplied Флаг, является ли примененным промокод или нет.
 * @property comment Значение для комментария от пользователя.
 * @property userData Данные пользователя, который оформляет заявку на запись к врачу.
 */
class DoctorAppointmentCreateDataRepoModel(
    val date: Date,
    val doctorId: Long,
    val clinicId: Long? = null,
    val serviceId: String? = null,
    val timeSlot: TimeSlotRepoModel? = null,
    val promoCode: String? = null,
    val isPromoCodeApplied: Boolean = false,
    val comment: String? = null,
    val userData: DoctorAppointmentUserDataRepoModel? = null
)
