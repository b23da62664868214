package io.devlight.data.repository.model.appointment.create

/**
 * Класс-модель для представления данных, необходимых для создания записи к врачу. Однако конкретно ЭТА модель содержит
 * в себе данные пользователя, который делает запись к врачу.
 *
 * @param phone Номер телефона пользователя, который оформляет запись.
 * @param name Имя пользователя, который оформляет запись.
 * @param surname Фамилия пользователя, который оформляет запись.
 * @param patronymic Отчество пользователя, который оформляет запись.
 * @param email Адрес электронной почты пользователя, который оформляет запись.
 */
class DoctorAppointmentUserDataRepoModel(
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null
)
