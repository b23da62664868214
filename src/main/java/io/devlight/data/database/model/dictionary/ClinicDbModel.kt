package io.devlight.data.database.model.dictionary

/**
 * Every field has a default, so ClinicDbModel() builds with ids of -1, empty text and coordinates
 * 0.0.
 */
class ClinicDbModel(
    val id: Long = -1L,
    val cityId: Long = -1L,
    val name: String = "",
    val address: String = "",
    val image: String = "",
    val districtId: Long = -1L,
    val neighbourhood: String = "",
    val metroIds: List<Long> = listOf(),
    val metroStations: List<String> = listOf(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val rating: Int = 0,
    val hasChildDoctor: Boolean = false
)
