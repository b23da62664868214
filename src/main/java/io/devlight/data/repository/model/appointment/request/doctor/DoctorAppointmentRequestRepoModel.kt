package io.devlight.data.repository.model.appointment.request.doctor

import io.devlight.data.repository.model.TimeSlotRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentServiceRepoModel
import java.util.Date

/**
 * Конкретная модель для создания записи на прием к врачу.
 *
 * @param clinicId Id клиники.
 * @param timeSlot Тайм-слот.
 * @param date Дата записи.
 * @param promoCode Значение промокода.
 * @param comment Значение для комментария пользователя.
 * @param service Услуга, на которую записывается пользователь.
 * @param phone Номер телефона пользователя, который оформляет запись на прием.
 * @param name Имя пользователя, который оформляет запись на прием.
 * @param surname Фамилия пользователя, который оформляет запись на прием.
 * @param patronymic Отчество пользователя, который оформляет запись на прием.
 * @param email Адрес электронной почты пользователя, который оформляет запись на прием.
 * @param isOtherPerson Флаг, указывающий на то, отличается ли пациент от авторизованного пользователя.
 * @param isPayForServiceWithBonus Флаг, указывающий на то, оформлять услугу с бонусами.
 */
data class DoctorAppointmentRequestRepoModel(
    val clinicId: Long,
    val timeSlot: TimeSlotRepoModel? = null,
    val date: Date,
    val promoCode: String? = null,
    val comment: String? = null,
    val service: AppointmentServiceRepoModel = AppointmentServiceRepoModel(),
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null,
    val isOtherPerson: Boolean = false,
    val isPayForServiceWithBonus: Boolean = false
)
