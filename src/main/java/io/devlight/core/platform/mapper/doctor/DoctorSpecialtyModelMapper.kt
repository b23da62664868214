/*
 * Converts a doctor specialty between DoctorSpecialtyRepoModel and DoctorSpecialtyModel in both
 * directions. The id, name, flags, sinceYear and isPrimary are copied unchanged. Degree and
 * category go through the dictionary DoctorDegreeModelMapper and DoctorCategoryModelMapper in the
 * matching direction. Both DoctorModelMapper and DoctorDetailModelMapper use this class, so doctor
 * specialties convert the same way in both.
 */
package io.devlight.core.platform.mapper.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.dictionary.DoctorCategoryModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorDegreeModelMapper
import io.devlight.data.repository.model.doctor.DoctorSpecialtyRepoModel
import io.devlight.model.doctor.DoctorSpecialtyModel

class DoctorSpecialtyModelMapper(
    private val degreeModelMapper: DoctorDegreeModelMapper,
    private val categoryModelMapper: DoctorCategoryModelMapper
) :
    BaseMapper<DoctorSpecialtyRepoModel, DoctorSpecialtyModel>() {

    override fun mapTo(model: DoctorSpecialtyModel): DoctorSpecialtyRepoModel {
        return with(model) {
            DoctorSpecialtyRepoModel(
                id = id,
                name = name,
                degree = degreeModelMapper.mapTo(degree),
                category = categoryModelMapper.mapTo(category),
                isChildDoctor = isChildDoctor,
                isHomeVisitingDoctor = isHomeVisitingDoctor,
                sinceYear = sinceYear,
                isPrimary = isPrimary
            )
        }
    }

    /**
     * The isChildDoctor and isHomeVisitingDoctor flags copied here are per-specialty values,
     * separate from the same-named filter flags in DoctorFilterModelMapper.
     */
    override fun mapFrom(model: DoctorSpecialtyRepoModel): DoctorSpecialtyModel {
        return with(model) {
            DoctorSpecialtyModel(
                id = id,
                name = name,
                degree = degreeModelMapper.mapFrom(degree),
                category = categoryModelMapper.mapFrom(category),
                isChildDoctor = isChildDoctor,
                isHomeVisitingDoctor = isHomeVisitingDoctor,
                sinceYear = sinceYear,
                isPrimary = isPrimary
            )
        }
    }
}
