/*
 * Converts the full doctor profile between network and repository forms in both directions. Scalar
 * fields are copied directly. Clinics go through DoctorClinicRepoModelMapper, which in turn hands
 * specialties and services to its own mappers. Specialties go through
 * DoctorSpecialtyRepoModelMapper. The only scalar altered on the way in is the avatar.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.core.common.extension.nonNull
import io.devlight.data.network.model.doctor.DoctorClinicNetModel
import io.devlight.data.network.model.doctor.DoctorDetailNetModel
import io.devlight.data.network.model.doctor.DoctorSpecialtyNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.DoctorClinicRepoModel
import io.devlight.data.repository.model.doctor.DoctorDetailRepoModel
import io.devlight.data.repository.model.doctor.DoctorSpecialtyRepoModel

/**
 * Uses the same two collaborators as DoctorRepoModelMapper. Unlike that class, it also carries
 * extraHtmlInfo and passes its specialties field to the specialty mapper in a single call in both
 * directions.
 */
class DoctorDetailRepoModelMapper(
    private val clinicRepoModelMapper: DoctorClinicRepoModelMapper,
    private val specialtyRepoModelMapper: DoctorSpecialtyRepoModelMapper
) : BaseRepoMapper<DoctorDetailRepoModel, Any, DoctorDetailNetModel>() {

    /**
     * The avatar is routed through the nonNull extension on the way in. Every other scalar is
     * assigned as read.
     */
    override fun mapNetToRepo(netModel: DoctorDetailNetModel): DoctorDetailRepoModel {
        return DoctorDetailRepoModel(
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
            category = netModel.category,
            degree = netModel.degree,
            clinics = clinicRepoModelMapper.mapNetToRepo(netModel.clinics),
            specialties = specialtyRepoModelMapper.mapNetToRepo(netModel.specialties),
            extraHtmlInfo = netModel.extraHtmlInfo,
        )
    }

    /**
     * The avatar is passed back as stored, so whatever nonNull produced on the way in is what goes
     * out. Category and degree sit in a different order here than in mapNetToRepo, which is
     * harmless because every argument is named.
     */
    override fun mapRepoToNet(repoModel: DoctorDetailRepoModel): DoctorDetailNetModel {
        return DoctorDetailNetModel(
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
            category = repoModel.category,
            degree = repoModel.degree,
            regionName = repoModel.regionName,
            cityId = repoModel.cityId,
            cityName = repoModel.cityName,
            clinics = clinicRepoModelMapper.mapRepoToNet(repoModel.clinics),
            specialties = specialtyRepoModelMapper.mapRepoToNet(repoModel.specialties),
            extraHtmlInfo = repoModel.extraHtmlInfo,
        )
    }
}
