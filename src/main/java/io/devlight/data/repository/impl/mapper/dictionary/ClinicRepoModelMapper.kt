/*
 * Converts clinics among network, database and repository models in all six directions, copying
 * twelve shared fields by position. Only the network and repository models carry specialties,
 * which go to the injected ClinicDoctorSpecialtyRepoModelMapper in the matching direction. The
 * database model holds none of them, so a clinic that passes through the database comes back with
 * whatever default the target constructor gives its last parameter.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.ClinicDbModel
import io.devlight.data.network.model.dictionary.ClinicNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.ClinicRepoModel

class ClinicRepoModelMapper(
    private val clinicDoctorSpecialtyRepoModelMapper: ClinicDoctorSpecialtyRepoModelMapper
) : BaseRepoMapper<ClinicRepoModel, ClinicDbModel, ClinicNetModel>() {

    /**
     * There are twelve arguments here against thirteen in mapNetToRepo. This means
     * ClinicRepoModel's specialties parameter has a default, and that default is what a clinic
     * read from storage receives.
     */
    override fun mapDbToRepo(dbModel: ClinicDbModel) =
        with(dbModel) {
            ClinicRepoModel(
                id, cityId, name, address, image, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating
            )
        }

    override fun mapRepoToDb(repoModel: ClinicRepoModel) =
        with(repoModel) {
            ClinicDbModel(
                id, cityId, name, address, image, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating
            )
        }

    override fun mapNetToRepo(netModel: ClinicNetModel) =
        with(netModel) {
            ClinicRepoModel(
                id, cityId, name, address, image, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating,
                clinicDoctorSpecialtyRepoModelMapper.mapNetToRepo(specialties)
            )
        }

    override fun mapRepoToNet(repoModel: ClinicRepoModel) =
        with(repoModel) {
            // The network constructor takes image before address, the reverse of the repository
            // and database constructors. Both network builds must keep that swap.
            ClinicNetModel(
                id, cityId, name, image, address, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating,
                clinicDoctorSpecialtyRepoModelMapper.mapRepoToNet(specialties)
            )
        }

    /**
     * Specialties are dropped here because the database model has no slot for them.
     */
    override fun mapNetToDb(netModel: ClinicNetModel) =
        with(netModel) {
            ClinicDbModel(
                id, cityId, name, address, image, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating
            )
        }

    override fun mapDbToNet(dbModel: ClinicDbModel) =
        with(dbModel) {
            ClinicNetModel(
                id, cityId, name, image, address, districtId, neighbourhood,
                metroIds, metroStations, latitude, longitude, rating
            )
        }

}
