/*
 * Builds the network search filter for a doctor list from its repository form; only this outgoing
 * direction is overridden. Most fields are copied as they are. The sort priority list of pairs is
 * turned into a single query string joined with ampersands.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.data.network.model.doctor.DoctorFilterNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorFilterRepoModel

class DoctorFilterRepoModelMapper : BaseRepoMapper<DoctorFilterRepoModel, Any, DoctorFilterNetModel>() {

    override fun mapRepoToNet(repoModel: DoctorFilterRepoModel): DoctorFilterNetModel {
        return DoctorFilterNetModel(
            search = repoModel.search,
            regionId = repoModel.regionId,
            cityId = repoModel.cityId,
            dateMillis = repoModel.dateMillis,
            isChildDoctor = repoModel.isChildDoctor,
            isHomeVisitingDoctor = repoModel.isHomeVisitingDoctor,
            specialties = repoModel.specialties,
            clinics = repoModel.clinics,
            latitude = repoModel.latitude,
            longitude = repoModel.longitude,
            sortPriorityQuery = repoModel.sortPriorityList?.takeIf { it.isNotEmpty() }?.toMutableList()?.apply {
                // Sorting by distance needs both coordinates
                if (repoModel.latitude == null || repoModel.longitude == null)
                    // A null or empty sort list gives a null query. Otherwise the trimming works
                    // on the copy made by toMutableList, so the caller's list stays as it was.
                    removeAll { it.first == "distance"}

            }?.joinToString(separator = "&") {
                    var string = "${it.first}=${it.second}"
                    if (it.first == "distance") {
                        // Example: [("rating","desc"),("distance","asc")] with latitude 50.4 and
                        // longitude 30.5 gives "rating=desc&distance=asc&lat=50.4&lon=30.5". With
                        // latitude null, the distance pair is removed above, giving "rating=desc".
                        string += "&lat=${repoModel.latitude}&lon=${repoModel.longitude}"
                    }
                    string
                },
            isSpecialtiesByOrFallbackEnabled = repoModel.isSpecialtiesByOrFallbackEnabled,
            page = repoModel.page,
            perPage = repoModel.perPage
        )
    }
}
