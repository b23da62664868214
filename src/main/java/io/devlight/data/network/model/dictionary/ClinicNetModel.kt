/*
 * Holds a clinic with its location, metro, rating and specialty data. Its hand-written copy works
 * like a data class copy, building a new instance with any named fields replaced.
 */
package io.devlight.data.network.model.dictionary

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
) {
    /**
     * Always returns a plain ClinicNetModel, even on a subclass. Lists are passed by reference, so
     * the copy shares them with the original.
     */
    fun copy(
        id: Long = this.id,
        cityId: Long = this.cityId,
        name: String = this.name,
        image: String = this.image,
        address: String = this.address,
        districtId: Long = this.districtId,
        neighbourhood: String = this.neighbourhood,
        metroIds: List<Long> = this.metroIds,
        metroStations: List<String> = this.metroStations,
        latitude: Double = this.latitude,
        longitude: Double = this.longitude,
        rating: Int = this.rating,
        specialties: List<ClinicDoctorSpecialtyNetModel> = this.specialties
    ) = ClinicNetModel(
        id, cityId, name, image, address, districtId, neighbourhood, metroIds, metroStations,
        latitude, longitude, rating, specialties
    )
}
