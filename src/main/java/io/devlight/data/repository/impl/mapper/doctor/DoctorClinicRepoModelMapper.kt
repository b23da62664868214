/*
 * Converts a clinic record attached to a doctor between its network form and its repository form,
 * in both directions. Plain fields are copied one to one. Specialties and services are handed to
 * the two injected mappers, so a change in how those nested items are converted belongs in those
 * classes, not here. Each direction builds a fresh object and keeps no state between calls, so the
 * calls can come in any order.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.data.network.model.dictionary.ClinicDoctorSpecialtyNetModel
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.doctor.DoctorClinicServiceNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.dictionary.ClinicDoctorSpecialtyRepoModelMapper
import io.devlight.data.repository.model.dictionary.ClinicDoctorSpecialtyRepoModel
import io.devlight.data.repository.model.doctor.DoctorClinicRepoModel
import io.devlight.data.repository.model.doctor.DoctorClinicServiceRepoModel

/**
 * Both collaborators arrive through the constructor. DoctorDetailRepoModelMapper and
 * DoctorRepoModelMapper each take an instance of this class to convert their clinics field.
 */
class DoctorClinicRepoModelMapper(
    private val clinicServiceRepoModelMapper: DoctorClinicServiceRepoModelMapper,
    private val clinicDoctorSpecialtyRepoModelMapper: ClinicDoctorSpecialtyRepoModelMapper
) : BaseRepoMapper<DoctorClinicRepoModel, Any, DoctorClinicNetModel>() {

    /**
     * Returns a new repository model. Only specialties and services go through another mapper;
     * every other field is assigned exactly as read from the network model.
     */
    override fun mapNetToRepo(netModel: DoctorClinicNetModel): DoctorClinicRepoModel {
        return DoctorClinicRepoModel(
            id = netModel.id,
            cityId = netModel.cityId,
            name = netModel.name,
            image = netModel.image,
            address = netModel.address,
            districtId = netModel.districtId,
            neighbourhood = netModel.neighbourhood,
            metroIds = netModel.metroIds,
            metroStations = netModel.metroStations,
            latitude = netModel.latitude,
            longitude = netModel.longitude,
            rating = netModel.rating,
            specialties = clinicDoctorSpecialtyRepoModelMapper.mapNetToRepo(netModel.specialties),
            cityName = netModel.cityName,
            isPrimary = netModel.isPrimary,
            isIntegrated = netModel.isIntegrated,
            startPrice = netModel.startPrice,
            services = clinicServiceRepoModelMapper.mapNetToRepo(netModel.services)
        )
    }

    /**
     * Mirrors mapNetToRepo field for field. A field added to either model needs a matching line in
     * both methods to keep the two directions in step.
     */
    override fun mapRepoToNet(repoModel: DoctorClinicRepoModel): DoctorClinicNetModel {
        return DoctorClinicNetModel(
            id = repoModel.id,
            cityId = repoModel.cityId,
            name = repoModel.name,
            image = repoModel.image,
            address = repoModel.address,
            districtId = repoModel.districtId,
            neighbourhood = repoModel.neighbourhood,
            metroIds = repoModel.metroIds,
            metroStations = repoModel.metroStations,
            latitude = repoModel.latitude,
            longitude = repoModel.longitude,
            rating = repoModel.rating,
            specialties = clinicDoctorSpecialtyRepoModelMapper.mapRepoToNet(repoModel.specialties),
            cityName = repoModel.cityName,
            isPrimary = repoModel.isPrimary,
            isIntegrated = repoModel.isIntegrated,
            startPrice = repoModel.startPrice,
            services = clinicServiceRepoModelMapper.mapRepoToNet(repoModel.services)
        )
    }
}
