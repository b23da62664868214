package io.devlight.data.repository.model.department

/**
 * Модель отделения.
 *
 * @property deliveryId - id доставщика
 * @property officeId - id отделения
 * @property name - название
 * @property schedule - расписание работы
 * @property address - адрес
 * @property lat - широта
 * @property lon - долгота
 * @property distance - растояние до пнт
 */
data class DepartmentRepoModel(
        val deliveryId: Long,
        val officeId: Long,
        val name: String,
        val schedule: String,
        val address: String,
        val lat: Double,
        val lon: Double,
        val distance: Int?,
)
