/*
 * Describes a clinic for the repository layer: location, district, metro links, rating and the
 * specialties it offers. As an open class rather than a data class it gets no generated equals,
 * hashCode or copy, so two clinics with equal fields still compare unequal, and copy is written by
 * hand.
 */
package io.devlight.data.repository.model.dictionary

/**
 * Defaults of -1 for ids, 0.0 for coordinates and empty strings and lists let a clinic be built
 * with no arguments.
 */
open class ClinicRepoModel(
        open val id: Long = -1,
        open val cityId: Long = -1,
        open val name: String = "",
        open val address: String = "",
        open val image: String = "",
        open val districtId: Long = -1,
        open val neighbourhood: String = "",
        open val metroIds: List<Long> = listOf(),
        open val metroStations: List<String> = listOf(),
        open val latitude: Double = 0.0,
        open val longitude: Double = 0.0,
        open val rating: Int = 0,
        open val specialties: List<ClinicDoctorSpecialtyRepoModel> = listOf()
) {
        /**
         * Each parameter defaults to the current value, so copy(rating = 5) changes only the
         * rating; the result is always a plain ClinicRepoModel, even when called on a subclass.
         */
        fun copy(
                id: Long = this.id,
                cityId: Long = this.cityId,
                name: String = this.name,
                address: String = this.address,
                image: String = this.image,
                districtId: Long = this.districtId,
                neighbourhood: String = this.neighbourhood,
                metroIds: List<Long> = this.metroIds,
                metroStations: List<String> = this.metroStations,
                latitude: Double = this.latitude,
                longitude: Double = this.longitude,
                rating: Int = this.rating,
                specialties: List<ClinicDoctorSpecialtyRepoModel> = this.specialties
        ): ClinicRepoModel {
                // The lists are passed by reference, so the copy shares metroIds, metroStations
                // and specialties with the source.
                return ClinicRepoModel(
                        id = id,
                        cityId = cityId,
                        name = name,
                        address = address,
                        image = image,
                        districtId = districtId,
                        neighbourhood = neighbourhood,
                        metroIds = metroIds,
                        metroStations = metroStations,
                        latitude = latitude,
                        longitude = longitude,
                        rating = rating,
                        specialties = specialties
                )
        }
}
