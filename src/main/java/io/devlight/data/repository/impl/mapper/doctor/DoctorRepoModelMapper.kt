/*
 * Converts a doctor summary between network and repository forms in both directions. It has the
 * same shape as the detail mapper, but with a specialty field and no extraHtmlInfo. Clinics are
 * delegated to DoctorClinicRepoModelMapper and specialties to DoctorSpecialtyRepoModelMapper. The
 * avatar passes through nonNull on the way in and is returned as stored on the way out.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.core.common.extension.nonNull
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.doctor.DoctorNetModel
import io.devlight.data.network.model.doctor.DoctorSpecialtyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorClinicRepoModel
import io.devlight.data.repository.model.doctor.DoctorRepoModel
import io.devlight.data.repository.model.doctor.DoctorSpecialtyRepoModel

class DoctorRepoModelMapper(
    private val clinicRepoModelMapper: DoctorClinicRepoModelMapper,
    private val specialtyRepoModelMapper: DoctorSpecialtyRepoModelMapper
) : BaseRepoMapper<DoctorRepoModel, Any, DoctorNetModel>() {
    /**
     * Here the specialty field is walked with map and each element is converted separately.
     * mapRepoToNet instead passes the whole field to the specialty mapper in one call. A change to
     * how one specialty is converted must therefore work for both paths.
     */
    override fun mapNetToRepo(netModel: DoctorNetModel): DoctorRepoModel {
        return DoctorRepoModel(
            id = netModel.id,
            name = netModel.name,
            surname = netModel.surname,
            patronymic = netModel.patronymic,
            avatar = netModel.avatar.nonNull,
            rating = netModel.rating,
            feedbackCount = netModel.feedbackCount,
            score = netModel.score,
            experience = netModel.experience,
            isPremium = netModel.isPremium,
            regionId = netModel.regionId,
            regionName = netModel.regionName,
            cityId = netModel.cityId,
            cityName = netModel.cityName,
            clinics = clinicRepoModelMapper.mapNetToRepo(netModel.clinics),
            specialty = netModel.specialty.map {
                specialtyRepoModelMapper.mapNetToRepo(it)
            },
            category = netModel.category,
            degree = netModel.degree
        )
    }

    /**
     * Field order differs from mapNetToRepo, which is harmless because every argument is named.
     * Any field added to DoctorRepoModel needs a line in both methods.
     */
    override fun mapRepoToNet(repoModel: DoctorRepoModel): DoctorNetModel {
        return DoctorNetModel(
            id = repoModel.id,
            name = repoModel.name,
            surname = repoModel.surname,
            patronymic = repoModel.patronymic,
            avatar = repoModel.avatar,
            rating = repoModel.rating,
            feedbackCount = repoModel.feedbackCount,
            score = repoModel.score,
            experience = repoModel.experience,
            isPremium = repoModel.isPremium,
            regionId = repoModel.regionId,
            regionName = repoModel.regionName,
            cityId = repoModel.cityId,
            cityName = repoModel.cityName,
            category = repoModel.category,
            degree = repoModel.degree,
            clinics = clinicRepoModelMapper.mapRepoToNet(repoModel.clinics),
            specialty = specialtyRepoModelMapper.mapRepoToNet(repoModel.specialty),
        )
    }
}
