/*
 * Converts the link between a clinic and a doctor specialty among network, database and repository
 * models in all six directions. Each record carries clinicId, its own id and three flags for
 * adult, child and home-visit service, passed in the same order everywhere. ClinicRepoModelMapper
 * uses it for the specialties nested in clinic network and repository models.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel
import io.devlight.data.network.model.dictionary.ClinicDoctorSpecialtyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.ClinicDoctorSpecialtyRepoModel

class ClinicDoctorSpecialtyRepoModelMapper
    : BaseRepoMapper<ClinicDoctorSpecialtyRepoModel, ClinicDoctorSpecialtyDbModel, ClinicDoctorSpecialtyNetModel>() {

    override fun mapDbToRepo(dbModel: ClinicDoctorSpecialtyDbModel) =
        with(dbModel) {
            // Order matters: clinicId comes before the record's own id, and the flags run adult,
            // child, then home visiting. These lists are matched by position, not by name.
            ClinicDoctorSpecialtyRepoModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

    override fun mapRepoToDb(repoModel: ClinicDoctorSpecialtyRepoModel) =
        with(repoModel) {
            ClinicDoctorSpecialtyDbModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

    override fun mapNetToRepo(netModel: ClinicDoctorSpecialtyNetModel) =
        with(netModel) {
            ClinicDoctorSpecialtyRepoModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

    override fun mapRepoToNet(repoModel: ClinicDoctorSpecialtyRepoModel) =
        with(repoModel) {
            ClinicDoctorSpecialtyNetModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

    override fun mapNetToDb(netModel: ClinicDoctorSpecialtyNetModel) =
        with(netModel) {
            ClinicDoctorSpecialtyDbModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

    // The database-to-network direction skips the repository model entirely, so it needs the same
    // argument order as the other five.
    override fun mapDbToNet(dbModel: ClinicDoctorSpecialtyDbModel) =
        with(dbModel) {
            ClinicDoctorSpecialtyNetModel(
                clinicId, id, isAdult, isChild, isHomeVisiting
            )
        }

}
