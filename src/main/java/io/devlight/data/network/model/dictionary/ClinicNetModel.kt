package io.devlight.data.network.model.dictionary

/**
 * Unset ids default to -1, text and lists to empty, and coordinates to 0.0.
 */
open class ClinicNetModel(
    val id: Long = -1,
    val cityId: Long = -1,
    val name: String = "",
    val image: String = "",
    val address: String = "",
    val districtId: Long = -1,
    val neighbourhood: String = "",
    val metroIds: List<Long> = listOf(),
    val metroStations: List<String> = listOf(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val rating: Int = 0,
    val specialties: List<ClinicDoctorSpecialtyNetModel> = listOf()
)
