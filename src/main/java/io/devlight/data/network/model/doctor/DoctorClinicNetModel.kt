package io.devlight.data.network.model.doctor

import io.devlight.data.network.model.dictionary.ClinicDoctorSpecialtyNetModel
import io.devlight.data.network.model.dictionary.ClinicNetModel

/**
 * DoctorClinicNetModel.kt
 * Модель сети, содержит минимальную информацию о клиноке доктора.
 * Класс для декодирования подмассива клиник в модели {@link DoctorBaseNetModel}
 *
 * @param cityName - название города
 * @param isPrimary - основная ли клиника врача
 * @param isIntegrated - имеет ли интеграцию с клиникой
 * @param startPrice - стартовая цена
 * @param services - услуги доктора в клинике
 */
class DoctorClinicNetModel(
    id: Long = -1L,
    cityId: Long = -1L,
    name: String = "",
    image: String = "",
    address: String = "",
    districtId: Long = -1L,
    neighbourhood: String = "",
    metroIds: List<Long> = emptyList(),
    metroStations: List<String> = emptyList(),
    latitude: Double = 0.0,
    longitude: Double = 0.0,
    rating: Int = 0,
    specialties: List<ClinicDoctorSpecialtyNetModel> = emptyList(),

    val cityName: String = "",
    val isPrimary: Boolean = false,
    val isIntegrated: Boolean = false,
    val startPrice: Int = 0,
    val services: List<DoctorClinicServiceNetModel> = emptyList()

): ClinicNetModel(
    id = id,
    name = name,
    image = image,
    address = address,
    latitude = latitude,
    longitude = longitude,
    rating = rating,
    metroIds = metroIds,
    metroStations = metroStations,
    specialties = specialties,
    districtId = districtId,
    neighbourhood = neighbourhood,
    cityId = cityId
)
